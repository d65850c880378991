/*
 * String and date helpers for building and decoding file names: padding to a width, replacing
 * every occurrence of a substring, strict dd/MM/yyyy checks and date reformatting. Each method is
 * static and independent of the others.
 */
package util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class NameUtil {



  /**
   * Adds pSize minus the trimmed length copies of pChar; "D" puts them before the text and any
   * other value puts them after. Example: 42, 5, 0, D gives 00042. Text that is already that long
   * or longer gets no padding, and the untrimmed text is what is kept.
   */
  public static String completeString(String pCadena, int pSize, String pChar, String pAlineacion){
    String newCadena = "";
    for (int i=0; i<pSize-pCadena.trim().length(); i++)
      newCadena += pChar;

    if (pAlineacion.equalsIgnoreCase("D")) // derecha
      newCadena += pCadena;
    else
      newCadena = pCadena + newCadena;

    return newCadena;
  }

  /**
   * Scans left to right and replaces each non-overlapping match, so removing FECHA? from
   * FECHA?yyyyMMdd leaves yyyyMMdd. Null or blank input returns an empty string instead of itself.
   */
  public static String replaceString(String pCadena, String pFind, String pReplace){
    if (pCadena == null || pCadena.trim().length() == 0)
        return "";

    int v_posini  = 0;
    StringBuffer  v_strBuff  = new StringBuffer();
    boolean       v_end   = false;

    while (!v_end){
      int v_posstartsearch = pCadena.indexOf(pFind, v_posini);
      if (v_posstartsearch >= 0){
        int v_posendsearch  = v_posstartsearch + pFind.length();
        v_strBuff.append(pCadena.substring(v_posini, v_posstartsearch));
        v_strBuff.append(pReplace);
        v_posini  = v_posendsearch;
      }else{
          v_strBuff.append(pCadena.substring(v_posini));
          v_end   = true;
      }
    }
    return  v_strBuff.toString();
  }

  public static boolean validaFecha(String pValue,String pDateFormat){
      try{
          if (pValue.equals(""))
              return false;
          
          //validando que no tenga más de 2 caracteres '/'
          int contaSlash = 0;
          char[] fecha = pValue.toCharArray();
          for(int i = 0;i < fecha.length;i++)
            if (fecha[i] == '/')
              contaSlash++;

          if (contaSlash > 2)
            return false;

          SimpleDateFormat formatter =
              new SimpleDateFormat(pDateFormat);

          // Non-lenient parsing rejects out-of-range fields such as month 13 instead of rolling
          // them over. The formatted result is discarded, because only the absence of a
          // ParseException matters; a null value throws NullPointerException, which is not caught.
          formatter.setLenient(false);		  
          formatter.format(formatter.parse(pValue));
          return true;
      }catch(ParseException e){
          return false;
      }
  }  

  /**
   * Parses pValue strictly as dd/MM/yyyy and formats it with pDateFormat; any failure, including a
   * bad pattern, returns null instead of throwing.
   */
  public static String getFormatStringToDate(String pValue, String pDateFormat){
    try{
      SimpleDateFormat formatter =
          new SimpleDateFormat("dd/MM/yyyy");
      formatter.setLenient(false);
      Date fecha = formatter.parse(pValue);

      formatter =
          new SimpleDateFormat(pDateFormat);
      formatter.setLenient(false);
      return formatter.format(fecha);
    }catch(Exception e){
      return null;
    }
  }


}
