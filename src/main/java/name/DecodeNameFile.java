/*
 * Recovers the four-character local code embedded in an incoming file name. The constructor loads
 * every interface whose trimmed read route equals the given route. For each one, the inner Formato
 * works out the name length its format expects and where the centre code sits. The first interface
 * whose length and sigla fit the name is used. getCodLocal then returns the extracted code, or
 * null when no interface fits or the fitting format has no CENTRO token.
 */
package name;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.StringTokenizer;

import util.DBUtilitariosNameGenerator;
import util.NameUtil;

public class DecodeNameFile {

  private String codLocal;



  public DecodeNameFile(Connection pCnx,
              String pNameFile,
              String pRutaFile) throws Exception{
    StringBuffer buffer = new StringBuffer();
    ArrayList interfaces = new ArrayList();
    
    
    buffer.append("SELECT A.DE_SIGLAS, A.DE_FORMATO ");
    buffer.append("  FROM COTM_CF_INTERFACE A, ");
    buffer.append("       COTR_CF_INTERFACE_RUTA B ");
    buffer.append(" WHERE A.CO_INTERFACE = B.CO_INTERFACE ");
    // Single quotes are doubled so the route stays one SQL string literal; a null route becomes
    // the text null.
    buffer.append("   AND TRIM(B.DE_RUTA_LEC_ORIGEN) = '" + String.valueOf(pRutaFile).replace("'", "''") + "'");
    DBUtilitariosNameGenerator.executeSQLArrayList(pCnx, interfaces, buffer.toString());
    // Only an unregistered route throws; a registered route with no fitting format ends without
    // error and codLocal stays null.
    if (interfaces.size() == 0)
      throw new Exception("La interface no se encuentra registada");

    ArrayList fila;
    Formato formato;
    for (int i = 0; i < interfaces.size(); i++){
      fila = (ArrayList) interfaces.get(i);
      formato = new Formato(fila);
      // The name's interface is the one whose format has the name's length and whose sigla begins it.
      if (formato.longitud == pNameFile.length() && pNameFile.startsWith(formato.sigla)){
        if (formato.tieneCentro)
          this.codLocal = pNameFile.substring(formato.posicionCentro, formato.posicionCentro + 4);
        // The first fitting row wins; the query has no ORDER BY, so with several fitting rows the
        // choice follows the order in which the database returns them.
        break;
      }
    }
  }

  public String getCodLocal(){
    return this.codLocal;
  }

  /**
   * Clase interna para decodificar un formato de interface y calcular
   * la longitud que se requiere por interface
   */
  class Formato{
    private String sigla, formato;
    private int longitud, longitudFecha, longitudSecuencia, posicionCentro;
    private boolean tieneCentro;

    /**
     * pFila is one row from executeSQLArrayList, where column 0 is the sigla and column 1 is the
     * format string.
     */
    public Formato(ArrayList pFila){
      this.sigla            = "";
      this.longitudFecha    = 0;
      this.longitudSecuencia= 0;
      this.tieneCentro      = false;
      this.formato          = "";
      this.longitud         = 0;
      
      sigla   = (String) pFila.get(0);
      formato = (String) pFila.get(1);

      decodificaFormato();
    }

    /**
     * Adds up the name length from ':'-separated tokens. With sigla "ABC",
     * "SIGLA:CENTRO:FECHA?yyyyMMdd:SECUENCIA?00000" gives 3+4+8+5 = 20.
     */
    private void decodificaFormato(){
      StringTokenizer token = new StringTokenizer(formato,":");
      String valor = "";
      while (token.hasMoreTokens()){
        valor = token.nextToken();
        if (valor.equals("SIGLA")) longitud += sigla.length();
        else if (valor.equals("CENTRO")){
          // The offset is the length summed from the tokens before CENTRO, which is where the code
          // starts in the name.
          posicionCentro = longitud;
          longitud += 4;
          tieneCentro = true;
        } else if (valor.startsWith("FECHA")){
          valor = NameUtil.replaceString(valor, "FECHA?", "");
          longitud += valor.length();
          longitudFecha = valor.length();
        } else if (valor.startsWith("SECUENCIA")){
          valor = NameUtil.replaceString(valor, "SECUENCIA?", "");
          longitud += valor.length();
          longitudSecuencia = valor.length();
        } else{
          // Any other token is literal text and counts at its own length, the same way
          // GenerateNameFile appends it unchanged.
          longitud += valor.length();
        }
      }
    }
  }

}
