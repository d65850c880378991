/*
 * Checks that DecodeNameFile turns a name built by GenerateNameFile back into its local code. It
 * also checks that decoding under a route with no registered interface throws with the Spanish
 * registry message. Each test opens its own seeded H2 connection.
 */
package name;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.sql.Connection;
import java.sql.DriverManager;

import org.junit.Test;

public class DecodeNameFileTest {

  @Test
  public void aGeneratedNameDecodesToItsCentre() throws Exception {
    Connection cnx = DriverManager.getConnection(GenerateNameFileTest.H2_URL);
    // On the same route, 001 has this name's length but another sigla, 002 its sigla but another length.
    String name = new GenerateNameFile(cnx, 3, "10/10/2010", "023").getNameFile();
    // The expected value is the centre code passed to the generator, prefixed with L.
    assertEquals("L023", new DecodeNameFile(cnx, name, "/interfaces/ventas").getCodLocal());
  }

  @Test
  public void anUnregisteredRouteFails() throws Exception {
    Connection cnx = DriverManager.getConnection(GenerateNameFileTest.H2_URL);
    Exception e = assertThrows(Exception.class,
        () -> new DecodeNameFile(cnx, "VTAP0212010101000001", "/interfaces/otra"));
    assertEquals("La interface no se encuentra registada", e.getMessage());
  }
}
