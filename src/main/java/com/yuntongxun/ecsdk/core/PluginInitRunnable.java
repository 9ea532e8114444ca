/*
 * A Runnable that passes the stored key to the plugin initializer's init when run, and does
 * nothing if the initializer is null.
 */
package com.yuntongxun.ecsdk.core;

public class PluginInitRunnable implements Runnable{

	private IThirdPluginIniter iThirdPluginIniter;
	private String key;

	protected PluginInitRunnable(IThirdPluginIniter iThirdPluginIniter,String key) {
		this.key = key;
		this.iThirdPluginIniter = iThirdPluginIniter;
	}
	
	@Override
	public void run() {
		if(iThirdPluginIniter != null)
			iThirdPluginIniter.init(key);
	}

}
