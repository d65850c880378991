/*
 * Static JDBC helpers that run SQL text or database calls and return scalars or rows. The String,
 * int, double and cursor variants wrap the call text as a function call whose result is out
 * parameter 1. They bind the caller's list values from position 2 onward by runtime type, execute
 * the call and read the result back. executeSQLStoredProcedure does the same for a call with no
 * result, binding from position 1. executeSQLArrayList and the three-argument
 * executeSQLStoredProcedureArrayList run a query and append each row as an ArrayList to a list the
 * caller owns, and getValueAt reads one column value.
 */
package util;

import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import oracle.jdbc.OracleTypes;

public class DBUtilitariosNameGenerator
{
    private static ArrayList parametros = new ArrayList();

    
    
    public DBUtilitariosNameGenerator()
    {
    }
    
    /**
     * pStoredProcedure must carry its own argument placeholders, such as PKG.FN(?, ?), one per
     * element of pParameters in list order. The result is registered as CHAR and returned as read,
     * so it may be null.
     */
    public static String executeSQLStoredProcedureStr( Connection cnx
                                                     , String pStoredProcedure
                                                     , ArrayList pParameters
                                                      ) 
    throws SQLException
    {                
    
        // Null or blank call text is rejected before any statement is prepared.
        if (    pStoredProcedure == null 
                || pStoredProcedure.trim().length() == 0
                ){
            throw new SQLException("Expresion del Stored Procedure no Definido"
                                  , "EckerdError"
                                  , 9002);
        }

        // Position 1 holds the function result, so the first argument binds at position 2.
        int numeroParametro = 2;        
        CallableStatement stmt = cnx.prepareCall( 
                                        "{ call ? := " + pStoredProcedure+ " }"
                                        );
        try {

            //Registrar el Parametro Devuelto
            stmt.registerOutParameter( 1,Types.CHAR );

            //Registra los Parametros
            for ( int i=0; i< pParameters.size(); i++ )
            {

                // Only String, Integer and Double elements are bound; any other element is left
                // unbound while the position still advances, so later arguments keep their places.
                if ( (pParameters.get(i)) instanceof String ) 
                {
                    stmt.setString( numeroParametro
                                  , (String) pParameters.get(i) 
                                  );
                } else {
                  if ( (pParameters.get(i)) instanceof Integer ) 
                  {    
                    stmt.setInt( numeroParametro
                               , ((Integer) pParameters.get(i)).intValue()
                               );
                  } else {
                    if ( (pParameters.get(i)) instanceof Double ) 
                    {              
                      stmt.setDouble( numeroParametro
                                    , ((Double) pParameters.get(i)).doubleValue()
                                    );
                    }
                  }
                }
                numeroParametro++; 
            }

            //Llamar Stored Procedure
            stmt.execute();

            //Obtener Valor de Retorno
            String valorRetorno = (String) stmt.getObject(1);
            return valorRetorno;
        } finally {
            //Limpiar Recursos
            stmt.close();
        }
    }

    /**
     * Binds parameters the same way as the String variant, but registers the result as INTEGER.
     */
    public static int executeSQLStoredProcedureInt( Connection cnx
                                                  , String pStoredProcedure
                                                  , ArrayList pParameters
                                                  ) 
    throws SQLException
    {                
        int valorRetorno = 0, numeroParametro = 2;        

        if (    pStoredProcedure == null 
                || pStoredProcedure.trim().length() == 0
                ){
            throw new SQLException("Expresion del Stored Procedure no Definido"
                                  , "EckerdError"
                                  , 9002);
        }
        
        CallableStatement stmt = cnx.prepareCall( 
                                        "{ call ? := "+ pStoredProcedure+ " }"
                                        );
        try {

            //Registrar el Parametro Devuelto
            stmt.registerOutParameter( 1,Types.INTEGER );

            //Registra los Parametros
            for ( int i=0; i< pParameters.size(); i++ )
            {
                if ( (pParameters.get(i)) instanceof String ) 
                {
                    stmt.setString( numeroParametro
                                  , (String) pParameters.get(i) 
                                  );                
                } else {
                  if ( (pParameters.get(i)) instanceof Integer ) 
                  {    
                    stmt.setInt( numeroParametro
                               , ((Integer) pParameters.get(i)).intValue());                
                  } else {
                    if ( (pParameters.get(i)) instanceof Double ) 
                    {              
                      stmt.setDouble( numeroParametro
                                    , ((Double) pParameters.get(i)).doubleValue());                  
                    }
                  }
                }            
            
                numeroParametro++;            
            }
            //Llamar Stored Procedure
            stmt.execute();                
            //Obtener Valor de Retorno        
            Object obj = stmt.getObject(1);                        
        
            // A BigDecimal result is truncated by intValue, so 7.9 becomes 7; a null result or any
            // other type leaves 0.
            if (obj instanceof BigDecimal )
            {
                valorRetorno = ((BigDecimal) obj).intValue();            
            } else {
                if ( obj instanceof Integer)
                {
                    valorRetorno = ((Integer) obj).intValue();
                }    
            }                        
            return valorRetorno;
        } finally {
            //Limpiar Recursos
            stmt.close();
        }
    }
    


    /**
     * Binds parameters the same way as the String variant, with the result registered as DOUBLE.
     */
    public static double executeSQLStoredProcedureDouble( Connection cnx
                                                        , String pStoredProcedure
                                                        , ArrayList pParameters) 
    throws SQLException
    {                
        if (    pStoredProcedure == null 
                || pStoredProcedure.trim().length() == 0
                ){
            throw new SQLException("Expresion del Stored Procedure no Definido"
                                  , "EckerdError"
                                  , 9002);
        }
        
        double valorRetorno = 0.0;
        int numeroParametro = 2;        
        CallableStatement stmt = cnx.prepareCall( 
                                        "{ call ? := "+ pStoredProcedure+ " }"
                                        );
        try {

            //Registrar el Parametro Devuelto
            stmt.registerOutParameter( 1,Types.DOUBLE );

            //Registra los Parametros
            for ( int i=0; i< pParameters.size(); i++ )
            {

                if ( (pParameters.get(i)) instanceof String ) 
                {
                    stmt.setString(  numeroParametro
                                  ,  (String) pParameters.get(i) 
                                  ); 
                } else {
                  if ( (pParameters.get(i)) instanceof Integer ) 
                  {    
                    stmt.setInt(  numeroParametro
                               ,  ((Integer) pParameters.get(i)).intValue()
                               );
                  } else {
                    if ( (pParameters.get(i)) instanceof Double ) 
                    {              
                      stmt.setDouble(  numeroParametro
                                    ,  ((Double) pParameters.get(i)).doubleValue()
                                    );  
                    }
                  }
                }      
            
                numeroParametro++;            
            }
            //Llamar Stored Procedure
            stmt.execute();                
            //Obtener Valor de Retorno        
            Object obj = stmt.getObject(1);                        
        
            // Accepts BigDecimal or Double; a null result or any other type returns 0.0, which
            // cannot be told apart from a real zero.
            if (obj instanceof BigDecimal )
            {
                valorRetorno = ((BigDecimal) obj).doubleValue();            
            } else {
                if ( obj instanceof Double)
                {
                    valorRetorno = ((Double) obj).doubleValue();
                }    
            }                        
            return valorRetorno;
        } finally {
            //Limpiar Recursos
            stmt.close();
        }
    }
    


    /**
     * Calls a function that returns a cursor and appends each cursor row to pArrayList without
     * clearing the list first. Column values keep the Java types that getObject returns.
     */
    public static void executeSQLStoredProcedureArrayList( Connection cnx
                                                         , ArrayList pArrayList
                                                         , String pStoredProcedure
                                                         , ArrayList pParameters) 
    throws SQLException
    {                
        if (    pStoredProcedure == null 
                || pStoredProcedure.trim().length() == 0
                ){
            throw new SQLException("Expresion del Stored Procedure no Definido"
                                  , "EckerdError"
                                  , 9002);
        }
        
        int numeroParametro = 2;                
        CallableStatement stmt = cnx.prepareCall( 
                                        "{ call ? := "+ pStoredProcedure+ " }"
                                        );
        try {

            //Registrar el Parametro Devuelto
            stmt.registerOutParameter( 1,OracleTypes.CURSOR );

            //Registra los Parametros
            for ( int i=0; i< pParameters.size(); i++ )
            {

                if ( (pParameters.get(i)) instanceof String ) 
                {
                    stmt.setString(  numeroParametro
                                  ,  (String) pParameters.get(i) 
                                  );
                } else {
                  if ( (pParameters.get(i)) instanceof Integer ) 
                  {    
                    stmt.setInt(  numeroParametro
                               ,  ((Integer) pParameters.get(i)).intValue()
                               );
                  } else {
                    if ( (pParameters.get(i)) instanceof Double ) 
                    {              
                      stmt.setDouble(  numeroParametro
                                    ,  ((Double) pParameters.get(i)).doubleValue()
                                    );  
                    }
                  }
                }      
                numeroParametro++;
            }
            //Llamar Stored Procedure
            stmt.execute();
        
            //Recuperando el ArrayList
            ResultSet results = (ResultSet)stmt.getObject(1);
            // The cursor is closed in its own finally before the statement's, so it is released
            // even when reading rows fails.
            try {
                ResultSetMetaData metaData = results.getMetaData();

                while(results.next())
                {
                    ArrayList fila = new ArrayList();
                    // Each row gets a fresh list holding columns 1 through getColumnCount, in
                    // order.
                    for(int i=1; i<=metaData.getColumnCount(); i++)
                    {
                        fila.add(results.getObject(i));
                    }
                    pArrayList.add(fila);
                }
            } finally {
                results.close();
            }
        
        } finally {
            //Limpiar Recursos
            stmt.close();
        }
    }

    /**
     * Despite its name, this overload runs the text as a plain query with no parameters and no
     * null check, appending rows as lists of getObject values.
     */
    public static void executeSQLStoredProcedureArrayList( Connection cnx
                                                         , ArrayList pArrayList
                                                         , String pStoredProcedure
                                                         ) 
    throws SQLException
    {                
       Statement stmt = cnx.createStatement();
       ResultSet results = stmt.executeQuery(pStoredProcedure);
       ResultSetMetaData metaData = results.getMetaData();

       while(results.next())
       {
          ArrayList fila = new ArrayList();
          for(int i=1; i<=metaData.getColumnCount(); i++)
          {
              fila.add(results.getObject(i));
          }
          pArrayList.add(fila);
       }
   
       results.close();
       //Limpiar Recursos       
       stmt.close();
    }    
    
    /**
     * Runs one query and appends each row as a list of column strings, so numbers and dates arrive
     * as text; DecodeNameFile and GenerateNameFile cast these columns to String. pSql must produce
     * a result set, because getResultSet returns null for an update count.
     */
    public static void executeSQLArrayList( Connection cnx
                                          , ArrayList pArrayList
                                          , String pSql) throws SQLException{
    
        if (    pSql == null 
                || pSql.trim().length() == 0 
                ){
            throw new SQLException("Expresion del Stored Procedure no Definido"
                                  , "EckerdError"
                                  , 9002);
        }
        Statement stmt = cnx.createStatement();
        stmt.execute(pSql);        
        
        ResultSet results = stmt.getResultSet();
        ResultSetMetaData metaData = results.getMetaData();
        ArrayList fila = null;
        while(results.next())
        {
           fila = new ArrayList();
           for(int i=1; i<=metaData.getColumnCount(); i++)
           {
               // getString returns null for SQL NULL, so a list entry may be null.
               fila.add(results.getString(i));
           }
           pArrayList.add(fila);
        }        
   
        results.close();
        //Limpiar Recursos               
        stmt.close();
    }


    /**
     * Calls a procedure that has no result, so parameters bind from position 1; the call text must
     * contain matching placeholders.
     */
    public static void executeSQLStoredProcedure(Connection cnx,String pStoredProcedure
                                      ,List pParameters) 
    throws SQLException
    {       
      
        if (    pStoredProcedure == null 
                || pStoredProcedure.trim().length() == 0
                ){
            throw new SQLException("Expresion del Stored Procedure no Definido"
                                  , "EckerdError"
                                  , 9002);
        }
        
        int numeroParametro = 1;                
        CallableStatement stmt = cnx.prepareCall( 
                                        "{ call " + pStoredProcedure+ " }");
        try {

            //Registra los Parametros
         for ( int i=0; i< pParameters.size(); i++ )
          {
                // The three checks are separate ifs, but an element can be at most one of these
                // types, so at most one binding runs for it.
                if ( pParameters.get(i) instanceof String) 
                    stmt.setString(numeroParametro,(String)pParameters.get(i));
        
                  if ( pParameters.get(i) instanceof Integer) 
                      stmt.setInt(numeroParametro,((Integer)pParameters.get(i)).intValue());
        
                  if ( pParameters.get(i) instanceof Double) 
                      stmt.setDouble(numeroParametro,((Double)pParameters.get(i)).doubleValue());
              numeroParametro++;
        
          }

            //Llamar Stored Procedure
           stmt.execute();

        } finally {
            //Limpiar Recursos
            stmt.close();
        }
    }
    
    
    /**
     * Builds SELECT fieldCode FROM tableName WHERE whereCondition from the raw strings, so callers
     * must quote any values in whereCondition themselves, as getCodLocalSAP does.
     */
    public static String getValueAt(  Connection cnx
                                    , String tableName
                                    , String fieldCode
                                    , String whereCondition) 
    throws SQLException {
        String  valor = "";
        boolean primero = true;

        String query = "SELECT " + fieldCode + " FROM " + 
                        tableName + " WHERE " + whereCondition;

        Statement stmt = cnx.createStatement();
        ResultSet results = stmt.executeQuery(query);
   
        while(results.next()){
            
            // Keeps the first column of the first row; a second row closes the result set and
            // statement and then throws, so a returned value always comes from a query that
            // matched at most one row.
            if ( primero ){
                valor = results.getString(1);
                primero = false;
            } else {
                results.close();
                stmt.close();
                throw new SQLException("Existe más de 1 registro"
                                      , "EckerdError", 9000);

            }
        }
   
        results.close();
        //Limpiar Recursos       
        stmt.close();
        // No rows and an SQL NULL both come back as an empty string.
        if (valor == null) valor = "";
                           
        return valor;
    }
    

}
