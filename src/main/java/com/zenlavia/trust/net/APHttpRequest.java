/*
 * A request exposes its parameters as a string map of names to values.
 */
package com.zenlavia.trust.net;

import java.util.Map;

public interface APHttpRequest {

	Map<String, String> getParams();
}
