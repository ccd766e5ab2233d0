/*
 * Declares an empty class with no fields or behavior.
 */
package com.king.jinduoduo.bean;

public class EventCommPost {
}
