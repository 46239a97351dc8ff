/*
 * Three choices for a title's right-hand element: text, image or none.
 */
package com.jd.plugin.receipt;

public enum TitleRightType {
    RIGHT_TEXT, RIGHT_IMAGE, NONE
}
