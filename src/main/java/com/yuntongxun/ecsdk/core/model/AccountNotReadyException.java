/*
 * Unchecked exception for account storage that is not set up; the constructors record type 1 or 0.
 */
package com.yuntongxun.ecsdk.core.model;

public class AccountNotReadyException extends java.lang.RuntimeException
{
  private static final long serialVersionUID = 1L;
  private final int type;

  public AccountNotReadyException()
  {
    this.type = 1;
  }

  public AccountNotReadyException(int paramInt)
  {
    this.type = 0;
  }
}
