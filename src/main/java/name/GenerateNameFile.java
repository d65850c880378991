/*
 * Builds an outgoing file name for one interface from its stored format string and advances that
 * interface's sequence counter. getNameFile locks the interface row and walks the ':'-separated
 * format tokens. SIGLA appends the stored sigla, CENTRO the SAP local code looked up for codLocal,
 * FECHA the file date reformatted, SECUENCIA the zero-padded current sequence, and any other token
 * appends itself. The sequence is read and its successor is written inside the caller's
 * transaction, so the caller must commit or roll back to release the row.
 */
package name;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.StringTokenizer;

import oracle.jdbc.OracleDriver;

import util.DBUtilitariosNameGenerator;
import util.NameUtil;

public class GenerateNameFile {

  private String nameFile = "";
  private Connection cnx;
  private int codInterface;
  private String feArchivo, codLocal;



  public GenerateNameFile(Connection pCnx,
                          int pCoInterface,
                          String pFeArchivo,
                          String pCodLocal) {
    this.cnx          = pCnx;
    this.codInterface = pCoInterface;
    this.feArchivo    = pFeArchivo;
    this.codLocal     = pCodLocal;
  }

  public String getNameFile()throws Exception{
    ArrayList datos = new ArrayList();
    StringBuffer buffer = new StringBuffer();

    buffer.append("SELECT DE_SIGLAS, TO_CHAR(NU_SECUENCIA, '999999999'), DE_FORMATO");
    buffer.append("  FROM COTM_CF_INTERFACE");
    // FOR UPDATE locks the row until commit or rollback, so concurrent callers cannot read the
    // same sequence; LPAD turns code 5 into 005, and TO_CHAR leaves a leading sign space that
    // getSecuencia trims.
    buffer.append(" WHERE CO_INTERFACE = LPAD(" + this.codInterface + ", 3, '0') FOR UPDATE");
    DBUtilitariosNameGenerator.executeSQLArrayList(cnx, datos, buffer.toString());

    // An unknown interface code leaves the list empty, and get(0) then throws
    // IndexOutOfBoundsException.
    datos = (ArrayList) datos.get(0);

    StringTokenizer token = new StringTokenizer((String) datos.get(2), ":");
    String valor = "";
    while (token.hasMoreTokens()){
      valor = token.nextToken();
      if (valor.equals("SIGLA"))
        this.nameFile += datos.get(0);
      else  if (valor.equals("CENTRO"))
        this.nameFile += getCodLocalSAP();
      else if (valor.startsWith("FECHA"))
        this.nameFile += getFecha(valor);
      else if (valor.startsWith("SECUENCIA"))
        this.nameFile += getSecuencia((String) datos.get(1), valor);
      else
        this.nameFile += valor;
    }

    return this.nameFile;
  }

  private String getSecuencia(String pSecuencial, String pFormato)throws Exception{
    Statement st;
    pSecuencial = pSecuencial.trim();
    int indice = pFormato.lastIndexOf("?");
    String formato = pFormato, numero = pSecuencial;
    // Example: the token SECUENCIA?00000 strips to 00000, width 5, so a stored 42 becomes 00042; a
    // longer number is not cut, and without '?' the number is returned unpadded.
    if (indice != -1){
      formato = NameUtil.replaceString(formato, "SECUENCIA", "");
      formato = NameUtil.replaceString(formato, "?", "");
      numero  = NameUtil.completeString(numero, formato.trim().length(), "0", "D");
    }
    
    //se actualiza para la siguiente secuencia
    st = this.cnx.createStatement();
    // Stores the value just used plus one, so 42 becomes 43; other sessions see it only after the
    // caller commits.
    st.executeUpdate("UPDATE COTM_CF_INTERFACE " +
                     "SET NU_SECUENCIA = " + (Integer.parseInt(numero)+1) +
                     " WHERE CO_INTERFACE = LPAD(" + this.codInterface + ", 3, '0')");
    st.close();

    return numero;

  }

  private String getFecha(String pFormato)throws Exception{
    // se extrae la parte referente a la fecha
    pFormato = NameUtil.replaceString(pFormato, "FECHA", "");
    pFormato = NameUtil.replaceString(pFormato, "?", "");
    // feArchivo must be a real dd/MM/yyyy date; the token FECHA?yyyyMMdd then reformats it into
    // year, month and day digits.
    if (!NameUtil.validaFecha(feArchivo, "dd/MM/yyyy"))
        throw new Exception("La fecha no es válida");
    return NameUtil.getFormatStringToDate(feArchivo, pFormato);
  }

  private String getCodLocalSAP() throws Exception{
    // getValueAt throws if more than one VTTM_LOCAL row matches and returns an empty string if
    // none does.
    return DBUtilitariosNameGenerator.getValueAt(
            this.cnx, "VTTM_LOCAL", "CO_LOCAL_SAP",
            "CO_COMPANIA = '001' AND CO_LOCAL = '" + String.valueOf(this.codLocal).replace("'", "''") + "'");
  }

  
  
  public static void main(String[] arg){
    Connection cnx = null;
    
    try{
      String connect_string_thin = System.getProperty("connect_string_thin",
          "jdbc:oracle:thin:USER/PASSWORD@203.0.113.10:1521:EDBPV021");
      DriverManager.registerDriver(new OracleDriver());
      cnx = DriverManager.getConnection(connect_string_thin);
      cnx.setAutoCommit(false);

      GenerateNameFile generateNameFile;
      for (int i = 1; i < 15; i++)
      {
        // Loops over interface codes 1 to 14, with local codes 021 to 034.
        generateNameFile = new GenerateNameFile(cnx, i, "10/10/2010", "0" + (20 + i));
        System.out.println(i + ": " + generateNameFile.getNameFile());
        // Committing after each name releases the row lock and keeps that interface's sequence
        // update.
        cnx.commit();
      }


    }catch(Exception e){
      e.printStackTrace();
      try
      {
        if (cnx != null) cnx.rollback();
      }
      catch(Exception ex){
        ex.printStackTrace();    
      }
    }finally{
      try { if (cnx != null) cnx.close(); }
      catch(Exception ex){ ex.printStackTrace(); }
    }
  }
}
