/*
 * Checks that ValidateStatus maps A and D to their labels, maps an unknown or null code to 异常, and
 * lists A, B, E and F, in that order, as complete.
 */
package kd.bos.mc.common.enums;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

public class ValidateStatusTest {

    @Test
    public void labelsOfCodes() {
        assertEquals("成功", ValidateStatus.getStatus("A"));
        assertEquals("运行中", ValidateStatus.getStatus("D"));
        assertEquals("异常", ValidateStatus.getStatus("Z"));
        assertEquals("异常", ValidateStatus.getStatus(null));
        assertEquals(Arrays.asList("A", "B", "E", "F"), ValidateStatus.COMPLETE_STATUS);
    }
}
