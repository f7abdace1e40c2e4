/*
 * Formats single bytes as fixed-width text.
 */
package com.robot.td.minirobot.utils;

/**
 * 计算工具
 */
public class CalculateUtils {
    //字节转两位大写十六进制
    public static String formatByte(byte b) {
        // Masking stops sign extension: byte -1 prints FF, not FFFFFFFF, and 10 prints 0A.
        return String.format("%02X", b & 0xFF);
    }
}
