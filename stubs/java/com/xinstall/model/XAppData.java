// Stand-in for the XInstall SDK's wake-up data: channel code and bound parameters.
package com.xinstall.model;

import java.util.Map;

public class XAppData {
    private final String channelCode;
    private final Map<String, String> extraData;

    public XAppData(String channelCode, Map<String, String> extraData) {
        this.channelCode = channelCode;
        this.extraData = extraData;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public Map<String, String> getExtraData() {
        return extraData;
    }
}
