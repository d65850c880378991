/*
 * Runs GenerateNameFile against H2 seeded from the schema and stub rows. main gets its connection
 * string from a system property, and its console output is captured line by line. getNameFile runs
 * on a proxied connection that records every Statement it hands out. This lets the test check that
 * all of them are closed and that the interface's sequence advanced, then that a date in the wrong
 * format is rejected.
 */
package name;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import util.DBUtilitariosNameGenerator;

public class GenerateNameFileTest {

  /** H2 in Oracle mode, private to each connection, loaded with the shipped schema and the stubs/ rows. */
  public static final String H2_URL = "jdbc:h2:mem:;MODE=Oracle;"
      + "INIT=RUNSCRIPT FROM 'classpath:schema.sql'\\;RUNSCRIPT FROM 'stubs/data.sql'";

  @Test
  public void mainPrintsOneNameForEachInterface() {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    PrintStream console = System.out;
    // Set before main runs so that it connects to the seeded in-memory database.
    System.setProperty("connect_string_thin", H2_URL);
    System.setOut(new PrintStream(out, true));
    try {
      GenerateNameFile.main(new String[0]);
    } finally {
      // Restored in finally so that a failing main does not leave later output going into the
      // buffer.
      System.setOut(console);
    }
    String[] lines = out.toString().split("\\R");
    // One line for each of the 14 stub interfaces, numbered from 1.
    assertEquals(14, lines.length);
    assertEquals("1: VTAP0212010101000001", lines[0]);
    assertEquals("14: MERP0342010101000058", lines[13]);
  }

  @Test
  public void getNameFileUsesUpOneSequenceAndNeedsADate() throws Exception {
    Connection h2 = DriverManager.getConnection(H2_URL);
    List<Statement> abiertos = new ArrayList<>();
    Connection cnx = (Connection) Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class[] {Connection.class}, (p, m, a) -> {
          Object r = m.invoke(h2, a);
          if (r instanceof Statement) abiertos.add((Statement) r);
          return r;
        });
    cnx.setAutoCommit(false);
    assertEquals("STKL0242010101000041.txt",
        new GenerateNameFile(cnx, 4, "10/10/2010", "024").getNameFile());
    // Any Statement left open by name generation fails here, because the proxy saw every one.
    for (Statement st : abiertos) assertTrue(st.isClosed());
    // Read through the same connection, so the uncommitted update is visible: the name used 41,
    // and the stored value has moved on to 42.
    assertEquals("42", DBUtilitariosNameGenerator.getValueAt(
        cnx, "COTM_CF_INTERFACE", "NU_SECUENCIA", "CO_INTERFACE = '004'"));

    Exception e = assertThrows(Exception.class,
        () -> new GenerateNameFile(cnx, 4, "2010-10-10", "024").getNameFile());
    assertEquals("La fecha no es válida", e.getMessage());
  }
}
