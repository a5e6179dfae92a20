package com.nordetix.tattoo.util;

/**
 * The shader decoder handed to the filter library's FilterOptions. The filters here are computed
 * on the CPU and read no shader files, so it decodes nothing.
 */
public class NoCropDecoder {
}
