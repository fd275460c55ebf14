package com.ixtelor.app.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * The edit screens find the saved choice among separately parsed options with indexOf and remove,
 * and append a "+自定义" item without id.
 */
public class OptionEqualityTest {

	@Test
	public void parsedOptionsMatchByIdAndTheCustomItemMatchesNothingElse() {
		List<Language> options = new ArrayList<Language>(JSON.parseArray(
				"[{\"id\":\"1\",\"name\":\"英语\"},{\"id\":\"2\",\"name\":\"日语\"}]", Language.class));
		Language custom = new Language();
		custom.setName("+自定义");
		options.add(custom);
		List<Language> saved = new ArrayList<Language>(JSON.parseArray(
				"[{\"id\":\"2\",\"name\":\"日本语\"}]", Language.class));

		assertEquals(1, options.indexOf(saved.get(0)));
		saved.remove(options.get(1));
		assertEquals(0, saved.size());

		Language otherCustom = new Language();
		otherCustom.setName("+自定义");
		assertEquals(2, options.indexOf(custom));
		assertEquals(-1, options.indexOf(otherCustom));
		assertFalse(custom.equals(options.get(0)));
	}
}
