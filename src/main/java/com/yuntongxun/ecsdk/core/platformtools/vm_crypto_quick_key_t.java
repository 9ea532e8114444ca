/*
 * Holds two int arrays, iv and rk, each starting as eight zeros. The getters and setters hand over
 * the array references themselves, so changes are shared with callers.
 */
package com.yuntongxun.ecsdk.core.platformtools;

public class vm_crypto_quick_key_t {
  private int[] iv = new int[8];
  private int[] rk = new int[8];

  /**
   * 初始化加密对象
   */
  public vm_crypto_quick_key_t()
  {
  }

  public int[] getIv()
  {
    return this.iv;
  }

  public int[] getRk()
  {
    return this.rk;
  }

  public void setIv(int[] iv)
  {
    this.iv = iv;
  }

  public void setRk(int[] rk)
  {
    this.rk = rk;
  }
}
