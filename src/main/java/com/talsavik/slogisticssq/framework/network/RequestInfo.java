/*
 * Carries the three inputs a request needs: the endpoint definition, the parameter map, and the
 * parser that turns the response text into a result. It has no setters, and each getter returns
 * the stored reference itself.
 */
package com.talsavik.slogisticssq.framework.network;

import com.talsavik.slogisticssq.framework.parser.BaseParser;

import java.util.Map;

public final class RequestInfo {
    private ServerInterfaceDefinition serverInterface;
    private Map<String, String> params;
    private BaseParser<?> parser;

	public RequestInfo(ServerInterfaceDefinition serverInterface, Map<String, String> params,
            BaseParser<?> parser) {
        this.serverInterface = serverInterface;
        // The map is held by reference, so the info entry that ImageUploader.upload puts into it
        // lands in the caller's map.
        this.params = params;
        this.parser = parser;
    }

    /**
     * @return the params
     */
    public final Map<String, String> getParams() {
        return params;
    }

    /**
     * @return the serverInterface
     */
    public final ServerInterfaceDefinition getServerInterface() {
        return serverInterface;
    }

    /**
     * @return the parser
     */
    public final BaseParser<?> getParser() {
        return parser;
    }

}
