/*
 * Checked exception with no members beyond its serialization id.
 */
package com.nordetix.tattoo.jigsaw.exception;

public class UnSupportImageException extends Exception {

    private static final long serialVersionUID = 1284535621100785802L;

}
