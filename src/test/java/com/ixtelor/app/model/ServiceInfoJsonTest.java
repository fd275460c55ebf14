package com.ixtelor.app.model;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;

import org.junit.Test;

/**
 * The publish form comes from the server with "is_selected" keys; PublishServiceActivity hands it on
 * to PublishServiceNextActivity (and the schedule to AppointmentTimeActivity) through
 * JSON.toJSONString and JSON.parseObject. The choices must survive both steps.
 */
public class ServiceInfoJsonTest {

	@Test
	public void selectionsSurviveTheHandOverBetweenPublishScreens() {
		String form = "{\"id\":\"9\",\"is_multiple\":true,"
				+ "\"schedule\":[{\"month\":\"2024-05\",\"days\":[{\"day\":\"2024-05-01\",\"is_selected\":true,"
				+ "\"hours\":[{\"hour\":\"9\",\"is_selected\":true},{\"hour\":\"10\",\"is_selected\":false}]}]}],"
				+ "\"process\":[{\"id\":\"p1\",\"is_selected\":true},{\"id\":\"p2\"}],"
				+ "\"params\":{\"device\":[{\"id\":\"d\",\"options\":[{\"id\":\"o1\",\"is_selected\":true},{\"id\":\"o2\"}]}]}}";
		ServiceInfo serviceInfo = JSON.parseObject(form, ServiceInfo.class);
		// PublishServiceNextActivity also selects with setSelected (the team options).
		serviceInfo.getParams().getDevice().get(0).getOptions().get(1).setSelected(true);

		ServiceInfo next = JSON.parseObject(JSON.toJSONString(serviceInfo), ServiceInfo.class);

		assertTrue(next.is_multiple());
		OrderDay day = next.getSchedule().get(0).getDays().get(0);
		assertTrue(day.is_selected());
		assertTrue(day.getHours().get(0).is_selected());
		assertFalse(day.getHours().get(1).is_selected());
		assertTrue(next.getProcess().get(0).is_selected());
		assertFalse(next.getProcess().get(1).is_selected());
		assertTrue(next.getParams().getDevice().get(0).getOptions().get(0).is_selected());
		assertTrue(next.getParams().getDevice().get(0).getOptions().get(1).is_selected());
	}
}
