/*
 * Declares a class with no members; an instance carries only its type.
 */
package com.yuntongxun.plugin.conference.bean

class CloseDelayDialogEvent
