/*
 * Runs one background thread that loops forever taking RecordProduct items from
 * RecordBlockingQueue. When it takes a ProductStart item, it takes one more item straight away.
 */
package com.yuntongxun.ecsdk.core.base.im;

import com.yuntongxun.ecsdk.core.debug.ECLogger;

public class RecordConsumer implements Runnable{
	private static final String TAG = ECLogger.getLogger(RecordConsumer.class);
	private static RecordConsumer instance;
	
	private RecordConsumer(){
		Thread consumerThread = new Thread(this);
		consumerThread.start();
	}
	
	/**
	 * Lazy singleton with no synchronisation. The first getInstance call constructs the instance,
	 * and the constructor starts the consuming thread.
	 */
	public static RecordConsumer getInstance(){
		if(instance == null){
			instance = new RecordConsumer();
		}
		return instance;
	}
	
	@Override
	public void run() {
		while(true){
			try
			{
				ECLogger.d(TAG, "RecordConsumer consume");
				// consume is expected to block until an item is available. The catch below keeps
				// the loop alive after any exception.
				RecordProduct product = RecordBlockingQueue.getInstance().consume();
				RecordProduct.RecordProductType type = product.productType;
				if(type == RecordProduct.RecordProductType.ProductStart)
				{
					// The item that follows a start marker is taken and not kept.
					RecordBlockingQueue.getInstance().consume();
					type = RecordProduct.RecordProductType.ProductInfo;
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}

}
