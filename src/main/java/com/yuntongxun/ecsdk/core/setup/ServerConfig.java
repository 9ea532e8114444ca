/*
 * Selects server address lists by server kind and by whether YuntxPushCore is in sandbox mode. It
 * also names the resource and the XML file that server addresses are read from in each mode. get
 * maps the requested kind to the sandbox or production array through getServerType.
 */
package com.yuntongxun.ecsdk.core.setup;

import com.yuntongxun.ecsdk.core.ECCoreControlManager;
import com.yuntongxun.ecsdk.core.network.YuntxPushCore;

public class ServerConfig {
	
	public static final String VERSION ="1";
	
	public enum ServerType {
		CONNECTOR ,
		LVS,
		FILE_SERVER
	}
	
	
	public static final String[] Connector_Server = new String[] {
		
	};
	
	public static final String[] LVS_Server = new String[] {
		
	};
	
	public static final String[] FileServer_Server = new String[] {
		
	};
	
	public static final String[] SB_Connector_Server = new String[] {
		
	};
	
	public static final String[] SB_LVS_Server = new String[] {
		
	};
	
	public static final String[] SB_FileServer_Server = new String[] {
		
	};
	
	/**
	 * The sandbox flag is checked on every call with no caching, so switching mode changes which
	 * list is returned.
	 */
	public static String[] get(ServerType type) {
		switch (type) {
		case LVS:
			return getLVS(getServerType());
		case CONNECTOR:
			return getConnector(getServerType());
		case FILE_SERVER:
			return getFileServer(getServerType());
		}
		return null;
	}
	
	/**
	 * The resource name and the user file name follow the same sandbox switch as get.
	 */
	public static String getServeFromResource() {
		return YuntxPushCore.isSandbox() ? "serveraddr_sandbox" : "serveraddr";
	}
	
	public static String getServeFromUser() {
		return YuntxPushCore.isSandbox() ? "ServerAddr_Sandbox.xml" : "ServerAddr.xml";
	}
	
	private static String[] getLVS(ECCoreControlManager.ServerType serverType) {
		return serverType == ECCoreControlManager.ServerType.SANDBOX ? SB_LVS_Server : LVS_Server;
	}
	
	private static String[] getConnector(ECCoreControlManager.ServerType serverType) {
		return serverType == ECCoreControlManager.ServerType.SANDBOX ? SB_Connector_Server : Connector_Server;
	}
	
	private static String[] getFileServer(ECCoreControlManager.ServerType serverType) {
		return serverType == ECCoreControlManager.ServerType.SANDBOX ? SB_FileServer_Server : FileServer_Server;
	}
	
	private static ECCoreControlManager.ServerType getServerType() {
		return YuntxPushCore.isSandbox() ? ECCoreControlManager.ServerType.SANDBOX : ECCoreControlManager.ServerType.PRODUCE;
	}
}
