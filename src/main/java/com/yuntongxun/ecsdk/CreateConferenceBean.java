/*
 * Empty public class with no fields or methods; its instances carry no data.
 */
package com.yuntongxun.ecsdk;

public class CreateConferenceBean  {
}
