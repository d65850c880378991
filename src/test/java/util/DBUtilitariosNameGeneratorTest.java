/*
 * Tests DBUtilitariosNameGenerator's query and call helpers. Queries run on the seeded H2 database
 * and cover row lists, single values, and the error codes for a CO_COMPANIA lookup and for blank
 * SQL. Procedure calls go through an H2 alias bound to proc, which leaves its arguments in
 * llamada. Oracle-style function calls cannot run on H2. They go through proxied Connection and
 * CallableStatement objects that capture the SQL text and each setter call, and that return
 * whatever resultado holds.
 */
package util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import name.GenerateNameFileTest;

public class DBUtilitariosNameGeneratorTest {

  /**
   * Static because H2 calls proc as a static method; only the last call's arguments survive.
   */
  static String llamada;

  /** Body of the H2 alias PROC. */
  public static void proc(String s, int i, double d) {
    llamada = s + "," + i + "," + d;
  }

  @Test
  public void queriesReturnRowsOrOneValue() throws Exception {
    Connection cnx = DriverManager.getConnection(GenerateNameFileTest.H2_URL);
    // Raw list, matching the helper's parameter; it gets one inner list per row, holding the
    // column values as strings in select order.
    ArrayList filas = new ArrayList();
    DBUtilitariosNameGenerator.executeSQLArrayList(cnx, filas,
        "SELECT CO_LOCAL, CO_LOCAL_SAP FROM VTTM_LOCAL WHERE CO_LOCAL < '023' ORDER BY CO_LOCAL");
    assertEquals(List.of(List.of("021", "P021"), List.of("022", "P022")), filas);

    assertEquals("P021", DBUtilitariosNameGenerator.getValueAt(cnx, "VTTM_LOCAL", "CO_LOCAL_SAP", "CO_LOCAL = '021'"));
    // A condition that matches no row gives an empty string rather than null or an exception.
    assertEquals("", DBUtilitariosNameGenerator.getValueAt(cnx, "VTTM_LOCAL", "CO_LOCAL_SAP", "CO_LOCAL = '099'"));
    SQLException e = assertThrows(SQLException.class,
        () -> DBUtilitariosNameGenerator.getValueAt(cnx, "VTTM_LOCAL", "CO_LOCAL_SAP", "CO_COMPANIA = '001'"));
    assertEquals(9000, e.getErrorCode());
    e = assertThrows(SQLException.class, () -> DBUtilitariosNameGenerator.executeSQLArrayList(cnx, filas, " "));
    assertEquals(9002, e.getErrorCode());
  }

  @Test
  public void aProcedureGetsItsArgumentsFromTheFirstPlaceholder() throws Exception {
    Connection cnx = DriverManager.getConnection(GenerateNameFileTest.H2_URL);
    // Binds the name PROC to proc, so the helper's call reaches this class; each test has its own
    // database, so the alias must be created here.
    cnx.createStatement().execute("CREATE ALIAS PROC FOR \"util.DBUtilitariosNameGeneratorTest.proc\"");
    DBUtilitariosNameGenerator.executeSQLStoredProcedure(cnx, "PROC(?, ?, ?)", List.of("a", 2, 1.5));
    assertEquals("a,2,1.5", llamada);
  }

  /** Oracle's "? := " calls do not run on H2: a stand-in statement records what they bind and returns resultado. */
  @Test
  public void functionsBindFromTheSecondPlaceholderAndReadTheirResult() throws Exception {
    Map<Object, Object> ligados = new HashMap<>();
    Object[] resultado = new Object[1];
    String[] sql = new String[1];
    CallableStatement stmt = (CallableStatement) Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class[] {CallableStatement.class}, (p, m, a) -> {
          // Records placeholder index to value for every setter, so ligados shows where each
          // parameter was bound.
          if (m.getName().startsWith("set")) ligados.put(a[0], a[1]);
          if (m.getName().equals("getObject")) return resultado[0];
          // All other calls do nothing; boolean ones return false, since returning null for a
          // primitive boolean would fail on unboxing.
          return m.getReturnType() == boolean.class ? false : null;
        });
    Connection cnx = (Connection) Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class[] {Connection.class}, (p, m, a) -> {
          // Every Connection call is treated as prepareCall, so its first argument is kept as the
          // SQL text.
          sql[0] = (String) a[0];
          return stmt;
        });
    // A Long is not bound but still takes its place.
    ArrayList parametros = new ArrayList(List.of("a", 5, 1.5, 9L, "z"));

    resultado[0] = new BigDecimal("7.9");
    // 7.9 read as an int gives 7, so the value is truncated, not rounded.
    assertEquals(7, DBUtilitariosNameGenerator.executeSQLStoredProcedureInt(cnx, "PKG.F(?, ?, ?, ?, ?)", parametros));
    assertEquals("{ call ? := PKG.F(?, ?, ?, ?, ?) }", sql[0]);
    // Index 1 holds the result, so parameters start at 2; the 9L at index 5 is left unset, which
    // puts z at 6.
    assertEquals(Map.of(2, "a", 3, 5, 4, 1.5, 6, "z"), ligados);
    assertEquals(7.9, DBUtilitariosNameGenerator.executeSQLStoredProcedureDouble(cnx, "PKG.F", parametros), 0);
    resultado[0] = "x";
    // A non-numeric result gives 0 in the int form, while the string form returns it unchanged.
    assertEquals(0, DBUtilitariosNameGenerator.executeSQLStoredProcedureInt(cnx, "PKG.F", parametros));
    assertEquals("x", DBUtilitariosNameGenerator.executeSQLStoredProcedureStr(cnx, "PKG.F", parametros));
  }
}
