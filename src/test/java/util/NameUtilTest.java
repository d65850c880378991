/*
 * Checks NameUtil's string helpers. completeString pads to a length on the side chosen by D or I,
 * and leaves longer input whole. replaceString replaces every match. Dates are validated strictly
 * against a pattern, and a dd/MM/yyyy date is reformatted, with unparsable input giving null.
 */
package util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class NameUtilTest {

  @Test
  public void completeStringPadsOnEitherSide() {
    assertEquals("00042", NameUtil.completeString("42", 5, "0", "D"));
    assertEquals("42000", NameUtil.completeString("42", 5, "0", "I"));
    assertEquals("123456", NameUtil.completeString("123456", 5, "0", "D"));
  }

  @Test
  public void replaceStringReplacesEveryOccurrence() {
    assertEquals("FECHAyyyyMMdd", NameUtil.replaceString("FECHA?yyyy?MMdd", "?", ""));
    // The result comes back empty even though nothing matches ':', so blank input is trimmed away.
    assertEquals("", NameUtil.replaceString("  ", ":", "-"));
  }

  @Test
  public void datesAreCheckedStrictlyAndReformatted() {
    assertTrue(NameUtil.validaFecha("29/02/2012", "dd/MM/yyyy"));
    // 2011 has no 29 February, and rejecting it shows the parse does not roll over into March.
    assertFalse(NameUtil.validaFecha("29/02/2011", "dd/MM/yyyy"));
    // The trailing slash fails, so the whole string must match the pattern.
    assertFalse(NameUtil.validaFecha("10/10/2010/", "dd/MM/yyyy"));
    assertFalse(NameUtil.validaFecha("", "dd/MM/yyyy"));

    assertEquals("20101005", NameUtil.getFormatStringToDate("05/10/2010", "yyyyMMdd"));
    assertNull(NameUtil.getFormatStringToDate("2010-10-05", "yyyyMMdd"));
  }
}
