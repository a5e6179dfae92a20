/*
 * Replacement for the maker's filter library: the options a Filter is made with.
 * The filters here are computed on the CPU from no shader source, so the shader
 * decoder the app hands in is taken and not used.
 */
package com.nordetix.filter.opengl;

public class FilterOptions {

	public static class Builder {

		public Builder setShaderDecoder(Object shaderDecoder) {
			return this;
		}

		public FilterOptions build() {
			return new FilterOptions();
		}
	}
}
