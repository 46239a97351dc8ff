package com.jd.plugin.receipt.util;

/**
 * 已知三点坐标求解二次函数的系数
 */
public class ParabolaSolver {

    /**
     * 根据给定的三个点coord的坐标求出二次曲线 Ax^2 + Bx + C = y 的三个系数
     * @param coord1 x, y坐标
     * @param coord2 x, y坐标
     * @param coord3 x, y坐标
     * @return A, B, C
     */
    public static float[] solveCoefficients(int[] coord1, int[] coord2, int[] coord3) {
        float x[] = new float[] {coord1[0], coord2[0], coord3[0]};
        float y[] = new float[] {coord1[1], coord2[1], coord3[1]};
        // Example: points (0,1), (1,2), (2,5) give numerator -2 and denominator -2, so A=1, B=0,
        // C=1. Equal x values make the float divisions yield Infinity or NaN instead of throwing.
        float A = (y[0] * (x[1] - x[2]) + y[1] * (x[2] - x[0]) + y[2] * (x[0] - x[1]))
                / (x[0] * x[0] * (x[1] - x[2]) + x[1] * x[1] * (x[2] - x[0]) + x[2] * x[2] * (x[0] - x[1]));
        float B = (y[0] - y[1]) / (x[0] - x[1]) - A * (x[1] + x[0]);
        float C = y[0] - x[0] * x[0] * A - x[0] * B;
        return new float[] {A, B, C};
    }
}
