package com.nordetix.nocrop.manager;

/**
 * A text watermark layer and its alignment.
 */
public interface TextWatermarkWrapperInterface extends WatermarkWrapperInterface {

    /**
     * The alignment, as Android's horizontal gravity ints; any other int is LEFT.
     */
    enum Gravity {
        LEFT(android.view.Gravity.LEFT), CENTER(android.view.Gravity.CENTER_HORIZONTAL), RIGHT(android.view.Gravity.RIGHT);

        private final int gravityInt;

        Gravity(int gravityInt) {
            this.gravityInt = gravityInt;
        }

        public int getGravityInt() {
            return gravityInt;
        }

        public static Gravity getGravity(int gravityInt) {
            for (Gravity gravity : values()) {
                if (gravity.gravityInt == gravityInt) {
                    return gravity;
                }
            }
            return LEFT;
        }
    }
}
