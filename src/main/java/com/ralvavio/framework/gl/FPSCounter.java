package com.ralvavio.framework.gl;

/**
 * Frame counter that the game screens make and never read; it holds nothing.
 */
public class FPSCounter {
}
