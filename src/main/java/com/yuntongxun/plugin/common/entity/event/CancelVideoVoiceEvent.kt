/*
 * Declares a class with no members, so an instance carries nothing but its type.
 */
package com.yuntongxun.plugin.common.entity.event

class CancelVideoVoiceEvent
