/*
 * Holds one item of the recording queue: its kind, optional info and raw bytes.
 */
package com.yuntongxun.ecsdk.core.base.im;

public class RecordProduct {
	
	public enum RecordProductType{
		ProductStart,
		ProductInfo,
		ProductData,
		ProductEnd
	}
	
	private static final long serialVersionUID = -4952973778049688030L;
	
	public RecourProductInfo info;
	public RecordProductType productType;
	public byte[] data;
	
	/**
	 * Only the kind is set here. info and data are public fields assigned by whoever builds the
	 * item.
	 */
	public RecordProduct(RecordProductType productType){
		this.productType = productType;
	}
}
