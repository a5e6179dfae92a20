package com.nordetix.nocrop.manager;

/**
 * One watermark layer.
 */
public interface WatermarkWrapperInterface {
}
