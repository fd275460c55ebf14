package com.zenlavia.trust.net.requests;

import com.zenlavia.trust.net.RequestBase;

/**
 * 获取应用（app_id）的插件列表
 */
public class GetPlugInfoRequest extends RequestBase {
}
