package de.dravelor.businessbotapi.common.database;

import de.dravelor.businessbotapi.common.Utilities;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class DatabaseConnection {

	/**
	 * The log category is the log4j LogManager class name, not this class, so log levels for these
	 * messages are set under that name.
	 */
	static Logger logger = Logger.getLogger(LogManager.class.getName());
	
	// Variables
	private Connection currentConection;
    /**
     * Holds the settings read through Utilities: Database.MySQL.Driver.Class, .URL, .Username and
     * .Password.
     */
    HashMap<String, String> pluginMap = null;
	
	// Constructors
	public DatabaseConnection(HashMap<String, String> pluginMap) {
		this.pluginMap = pluginMap;
		// If opening fails this stays null. Only getResultsFromDatabase and getCountFromDatabase
		// check for null; executeQuery and executeQueryUpdate catch the resulting exception and
		// return null or -1.
		this.currentConection = openConnection();
	}

	private Connection openConnection() {

		Connection myConnection = null;

		// Debug
		logger.debug("Using Database.MySQL.Driver.Class: [" + Utilities.getAttributeFromPropertiesFile(pluginMap, "Database.MySQL.Driver.Class") + "]");
		logger.debug("Using Database.MySQL.URL.MMG: [" + Utilities.getAttributeFromPropertiesFile(pluginMap, "Database.MySQL.URL") + "]");
		logger.debug("Using Database.MySQL.Username: [" + Utilities.getAttributeFromPropertiesFile(pluginMap, "Database.MySQL.Username") + "]");
		// The password is masked so it never reaches the log.
		logger.debug("Using Database.MySQL.Password: [****]");

		// Open connection
		logger.debug("Opening connection to database...");
		try {

			// Loading the driver class by its configured name lets it register with DriverManager
			// before getConnection looks up a driver for the URL.
			Class.forName(Utilities.getAttributeFromPropertiesFile(pluginMap, "Database.MySQL.Driver.Class")).newInstance();
			myConnection = DriverManager.getConnection( //
					Utilities.getAttributeFromPropertiesFile(pluginMap, "Database.MySQL.URL"), //
					Utilities.getAttributeFromPropertiesFile(pluginMap, "Database.MySQL.Username"), //
					Utilities.getAttributeFromPropertiesFile(pluginMap, "Database.MySQL.Password"));

		} catch ( //
				SQLException // 
				| ClassNotFoundException // 
				| IllegalAccessException // 
				| InstantiationException //
		e) {
			System.err.println(e);
			logger.error(e);
		}

		// Null when driver loading or connecting failed. The error is only printed and logged,
		// never thrown to the caller.
		return myConnection;

	}

	/**
	 * All methods share this single connection, so none of them can be used after it is closed.
	 */
	public void closeConnection() {
		// Close connection to database
		try {
			currentConection.close();
		} catch (SQLException e) {
			logger.error("SQLException: " + e.getMessage());
			logger.error(e);
		}
	}

	/**
	 * Entry point for statement, which expects a ResultSet
	 * @param query
	 * @return
	 * @throws SQLException
	 */
	public ResultSet runSqlQuery(String query) throws SQLException {

		// Create statement
		Statement statement = currentConection.createStatement();

		// Execute statement and return result
		return statement.executeQuery(query);

	}

	/**
	 * Statement executor which does not expect a ResultSet
	 * @param query
	 * @return
	 * @throws SQLException 
	 */
	public Boolean executeQuery_NOTUSED(String query) throws SQLException {

		// Create statement
		Statement statement = currentConection.createStatement();

		// Execute statement and return result
		return statement.execute(query);

	}

	/**
	 * Generate a prepared statement
	 * @param query
	 * @return
	 * @throws SQLException
	 */
	public PreparedStatement getPreparedStatement(String query) throws SQLException {
		return currentConection.prepareStatement(query);
	}

	
	
	/**
	 * Generate a prepared statement
	 * @param query
	 * @param RETURN_GENERATED_KEYS 
	 * @return
	 * @throws SQLException
	 */
	public PreparedStatement getPreparedStatement(String query, int RETURN_GENERATED_KEYS) throws SQLException {
		return currentConection.prepareStatement(query, RETURN_GENERATED_KEYS);
	}

	
	
	
	/**
	 * Always returns null.
	 */
	public String getDatamodelVersion_NOTUSED() {

		// Default
		return null;
	}

	/**
	 * Pair with commitTransaction. Until it runs, every statement stays uncommitted.
	 */
	public void initTransaction() throws SQLException {
		// Set autoCommit flag to false in order to commit all statements at the end of
		// the transaction
		currentConection.setAutoCommit(false);
	}

	/**
	 * On failure the open work is rolled back and the exception rethrown. Either way auto-commit
	 * is restored, so later statements commit one by one again.
	 */
	public void commitTransaction() throws SQLException {
		try {
			currentConection.commit();
		} catch (SQLException e) {
			if (currentConection != null) {
				currentConection.rollback();
			}
			throw e;
		} finally {
			currentConection.setAutoCommit(true);
		}
	}

	
	

	/**
	 * Each cell is read with getString, so SQL NULL becomes a null entry. Returns null for an
	 * empty query, a missing connection or any exception; a query with no rows gives a zero-length
	 * array.
	 */
	public String[][] getResultsFromDatabase(String query) {
		// Debug
		logger.trace("Entering method");

		// Internal variables
		ResultSet rs = null;
		Statement stmt = null;

		// Check if the query is empty
		if (query == null || query.length() == 0) {
			// Error message
			logger.error("Database query can not be empty");
			// Default
			return null;
		}

		// Check if we have a database connection
		if (currentConection == null) {
			// Error message
			logger.error("No connection to database");
			// Default
			return null;
		}

		try {

			// Create statement and execute it
			stmt = currentConection.createStatement();
			rs = stmt.executeQuery(query);

			// Read metadata of resultset
			ResultSetMetaData rsmd = rs.getMetaData();

			// Get column count from metadata
			int columnCount = rsmd.getColumnCount();

			// Define list for resultset transfort
			List<String[]> rows = new ArrayList<>();

			// Transfort resultset into list
			while (rs.next()) {
				// Init row
				String[] row = new String[columnCount];
				// Run through all columns in row
				for (int i = 1; i <= columnCount; i++) {
					// Add data from column to row array
					row[i - 1] = rs.getString(i);
				}
				// Add row to list
				rows.add(row);
			}

			// Transform list to array
			String[][] rowData = new String[rows.size()][columnCount];
			// The array is presized to the row count, so toArray fills it in place rather than
			// allocating a new one.
			rowData = rows.toArray(rowData);

			// Close resultset
			rs.close();
			stmt.close();

			// Return the result
			return rowData;

		} catch (SQLException e) {
            // After logging, the method falls through and returns null.
            logger.fatal("SQLException: [" + e.getMessage() + "]");
            logger.fatal("SQLException: " + e);
            e.printStackTrace();

		} catch (Exception e) {
            logger.fatal("Exception: [" + e.getMessage() + "]");
            logger.fatal("Exception: " + e);
		} finally {
			try {
				if (rs != null) {
					rs.close();
				}
				if (stmt != null) {
					stmt.close();
				}
			} catch (SQLException e) {
				logger.error(e);
			}
		}

		// Default
		return null;
	}

	
	
	
	
	
	/**
	 * Runs the query as a prepared statement with no parameters. Any failure is logged and yields
	 * null; zero rows yield an empty array.
	 */
	public String[][] executeQuery(String query) {
	
		// Internal variables
		ResultSet rs = null;
		ResultSetMetaData rsmd = null;
		Statement stmt = null;
		PreparedStatement preparedStatement = null;

		try {

			// Create statement and execute it
			stmt = currentConection.createStatement();

			preparedStatement = getPreparedStatement(query);
			rs = preparedStatement.executeQuery();

			// Read metadata of resultset
			rsmd = rs.getMetaData();

			// Get column count from metadata
			int columnCount = rsmd.getColumnCount();

			// Define list for resultset transfort
			List<String[]> rows = new ArrayList<>();

									
			// Transfort resultset into list
			while (rs.next()) {
				// Init row
				String[] row = new String[columnCount];
				// Run through all columns in row
				for (int i = 1; i <= columnCount; i++) {
					// Add data from column to row array
					row[i-1] = rs.getString(i);
				}
				// Add row to list
				rows.add(row);
			}

			// Transform list to array
			String[][] rowData = new String[rows.size()][columnCount];
			rowData = rows.toArray(rowData);

			// Close resultset
			rs.close();
			stmt.close();

			// Return the result
			return rowData;

		} catch (SQLException e) {
			logger.fatal("SQLException: " + e.getMessage() + "]");
			logger.fatal("Failed query: [" + query + "]");
			logger.fatal("SQLException: " + e);
			
        	// prints the exception stack trace
            e.printStackTrace();

		} catch (Exception e) {
			logger.fatal("Exception: " + e.getMessage() + "]");
			logger.fatal("Failed query: [" + query + "]");
			logger.error("Exception: " + e);
			
        	// prints the exception stack trace
            e.printStackTrace();
		} finally {
			// finally block used to close resources
			if (rs != null) {
				try {
					rs.close();
				} catch (SQLException e) {
					logger.error(e);
				}
			}
			if (stmt != null) {
				try {
					stmt.close();
				} catch (SQLException e) {
					logger.error(e);
				}
			}
			if (preparedStatement != null) {
				try {
					preparedStatement.close();
				} catch (SQLException e) {
					logger.error(e);
				}
			}
		}

		// Default
		return null;

	}

	
	
	
	
	
	
	/**
	 * For an INSERT it returns the first generated key, otherwise the affected-row count. It
	 * returns -1 on any exception, and also for an INSERT that yields no key.
	 */
	public int executeQueryUpdate(String query) {
		
		// Internal variables
		int rowId = -1;
		int rowUpdate = -1;
		Statement stmt = null;
		PreparedStatement preparedStatement = null;

		try {
			
			// Create statement and execute it
			stmt = currentConection.createStatement();
			preparedStatement = getPreparedStatement(query, Statement.RETURN_GENERATED_KEYS);
			
			// The check is case-sensitive and allows no leading blanks. A query starting with
			// "insert" or " INSERT" takes the else branch and returns a row count.
			if (query.startsWith("INSERT")){
				
				preparedStatement.executeUpdate();
				ResultSet rs = preparedStatement.getGeneratedKeys();
	            if (rs.next()) {
	            	rowId = rs.getInt(1);
	            }
	            if (rowId > 0) {
	            	logger.debug("Query OK: rowId: [" + rowId + "] [" + query + "]");
	            } else {
	            	logger.fatal("Query failed: rowId: [" + rowId + "] [" + query + "]");
	            }
				return rowId;
				
			}else{
			
				rowUpdate = preparedStatement.executeUpdate();
	            // Zero affected rows is logged as a failure but is still returned as 0, not -1.
	            if (rowUpdate > 0) {
	            	logger.debug("Query OK: rowId: [" + rowUpdate + "] [" + query + "]");
	            } else {
	            	logger.fatal("Query failed: rowId: [" + rowUpdate + "] [" + query + "]");
	            }
				return rowUpdate;
			}
				
		} catch (SQLException e) {
			logger.fatal("SQLException: " + e.getMessage() + "]");
			logger.fatal("Failed query: [" + query + "]");
			logger.fatal("SQLException: " + e);
			
        	// prints the exception stack trace
            e.printStackTrace();

		} catch (Exception e) {
			logger.fatal("Exception: " + e.getMessage() + "]");
			logger.fatal("Failed query: [" + query + "]");
			logger.error("Exception: " + e);
			
        	// prints the exception stack trace
            e.printStackTrace();
		} finally {
			// finally block used to close resources
			if (preparedStatement != null) {
				try {
					preparedStatement.close();
				} catch (SQLException e) {
					logger.error(e);
				}
			}
			if (stmt != null) {
				try {
					stmt.close();
				} catch (SQLException e) {
					logger.error(e);
				}
			}
		}

		// Default
		return -1;
		
	}

	
	
	
	
	
	
	/**
	 * Counts the rows the query returns, not a value in them. A "SELECT COUNT(*) ..." query
	 * therefore gives 1. Returns -1 for an empty query, a missing connection or any error.
	 */
	public int getCountFromDatabase(String query) {
		
		// Debug
		logger.trace("Entering method");

		// Internal variables
		ResultSet rs = null;
		Statement stmt = null;
		int DBRowCount = 0;
 
		// Check if the query is empty
		if (query == null || query.length() == 0) {
			// Error message
			logger.error("Database query can not be empty");
			// Default
			return -1;
		}

		// Check if we have a database connection
		if (currentConection == null) {
			// Error message
			logger.error("No connection to database");
			// Default
			return -1;
		}

		// last() needs a scrollable cursor, hence TYPE_SCROLL_INSENSITIVE. With no rows last() is
		// false and getRow() gives 0.
		try {

			// Create statement and execute it
			stmt = currentConection.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			rs = stmt.executeQuery(query);

			// Move to the last row; its number is the row count
			rs.last();
			DBRowCount = rs.getRow();

		} catch (SQLException e) {
			
            logger.fatal("SQLException", e);
            // Walk the chain of next exceptions
            for (SQLException nextException = e; nextException != null; nextException = nextException.getNextException()) {
            }
            return -1;

		} catch (Exception e) {
			logger.debug("Exception", e);
			return -1;
		} finally {
			// finally block used to close resources
			if (stmt != null) {
				try {
					stmt.close();
				} catch (SQLException e) {
					logger.error("SQLException: " + e);
				}
			}
			if (rs != null) {
				try {
					rs.close();
				} catch (SQLException e) {
					logger.error("SQLException: " + e);
				}
			}
		}

		return DBRowCount;


	}
	
}
