/*
 * Runs DatabaseConnection and DatabaseManager against a live server, reached through the driver,
 * URL, user and password in a plugin properties file written into a temporary folder for each
 * test. Before each test createTable drops and recreates the contact table, so every test starts
 * with no rows and fresh AUTO_INCREMENT ids; after each test the connection is closed. The tests
 * cover plain updates and queries, prepared statements, a transaction watched from a second
 * connection, and the null or -1 answers that failing calls give.
 */
package de.dravelor.businessbotapi.common.database;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.dravelor.businessbotapi.TestPlugin;

import java.lang.reflect.Field;
import java.nio.file.Path;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.HashMap;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs against the MariaDB server on this machine, set up with src/test/resources/setup-database.sql
 */
class DatabaseConnectionTest {

	/**
	 * The password is a %s placeholder, so one template serves both the working credentials and
	 * the wrong ones at 529.
	 */
	static final String PROPERTIES = """
			Database.MySQL.Driver.Class=com.mysql.jdbc.Driver
			Database.MySQL.URL=jdbc:mysql://localhost:3306/businessbotapi_test?useSSL=false
			Database.MySQL.Username=businessbotapi
			Database.MySQL.Password=%s
			""";

	@TempDir
	Path systemDir;
	HashMap<String,String> pluginMap;
	DatabaseConnection db;

	@BeforeEach
	void createTable() throws Exception {
		pluginMap = TestPlugin.pluginMap(systemDir, PROPERTIES.formatted("businessbotapi"));
		db = new DatabaseConnection(pluginMap);
		db.getPreparedStatement("DROP TABLE IF EXISTS contact").execute();
		db.getPreparedStatement("CREATE TABLE contact (id INT AUTO_INCREMENT PRIMARY KEY, name VARCHAR(50), city VARCHAR(50))").execute();
	}

	@AfterEach
	void close() {
		db.closeConnection();
	}

	@Test
	void rowsAreInsertedUpdatedAndRead() throws Exception {
		// For an INSERT, executeQueryUpdate is expected to return the generated id; ben being anna
		// + 1 relies on the freshly created table giving consecutive ids. For the UPDATE at 479 it
		// returns the number of changed rows, here 1.
		int anna = db.executeQueryUpdate("INSERT INTO contact (name, city) VALUES ('Anna', 'Berlin')");
		int ben = db.executeQueryUpdate("INSERT INTO contact (name, city) VALUES ('Ben', 'Hamburg')");
		assertTrue(anna > 0);
		assertEquals(anna + 1, ben);
		assertEquals(1, db.executeQueryUpdate("UPDATE contact SET city = 'Munich' WHERE id = " + ben));

		// Rows come back as arrays of strings, with the numeric id turned into text.
		// getResultsFromDatabase and executeQuery are expected to give the same grid.
		String[][] expected = { { String.valueOf(anna), "Anna", "Berlin" }, { String.valueOf(ben), "Ben", "Munich" } };
		assertArrayEquals(expected, db.getResultsFromDatabase("SELECT id, name, city FROM contact ORDER BY id"));
		assertArrayEquals(expected, db.executeQuery("SELECT id, name, city FROM contact ORDER BY id"));
		// getCountFromDatabase counts the rows the query returns: 2 for all contacts, 0 when none
		// match.
		assertEquals(2, db.getCountFromDatabase("SELECT * FROM contact"));
		assertEquals(0, db.getCountFromDatabase("SELECT * FROM contact WHERE city = 'Paris'"));

		ResultSet resultSet = db.runSqlQuery("SELECT name FROM contact WHERE city = 'Munich'");
		assertTrue(resultSet.next());
		assertEquals("Ben", resultSet.getString(1));
	}

	@Test
	void preparedStatementsAndTransactionsAreStored() throws Exception {
		// The overload that takes Statement.RETURN_GENERATED_KEYS is what lets getGeneratedKeys
		// return the new id at 498.
		PreparedStatement insert = db.getPreparedStatement("INSERT INTO contact (name, city) VALUES (?, ?)", Statement.RETURN_GENERATED_KEYS);
		insert.setString(1, "Carl");
		insert.setString(2, "Bonn");
		insert.executeUpdate();
		ResultSet keys = insert.getGeneratedKeys();
		assertTrue(keys.next());

		PreparedStatement select = db.getPreparedStatement("SELECT name FROM contact WHERE id = ? AND city = ?");
		select.setInt(1, keys.getInt(1));
		select.setString(2, "Bonn");
		ResultSet resultSet = select.executeQuery();
		assertTrue(resultSet.next());
		assertEquals("Carl", resultSet.getString(1));

		// After initTransaction, the insert and the update stay invisible to a second connection
		// (count 0) until commitTransaction (count 2). The insert at 515 is then seen at once, so
		// the test expects commit to end the manual transaction.
		db.initTransaction();
		db.executeQueryUpdate("INSERT INTO contact (name, city) VALUES ('Dora', 'Kiel')");
		db.executeQueryUpdate("UPDATE contact SET city = 'Köln' WHERE name = 'Carl'");
		DatabaseConnection other = new DatabaseConnection(pluginMap);
		assertEquals(0, other.getCountFromDatabase("SELECT * FROM contact WHERE name = 'Dora' OR city = 'Köln'"));
		db.commitTransaction();
		assertEquals(2, other.getCountFromDatabase("SELECT * FROM contact WHERE name = 'Dora' OR city = 'Köln'"));
		db.executeQueryUpdate("INSERT INTO contact (name, city) VALUES ('Emil', 'Ulm')");
		assertEquals(1, other.getCountFromDatabase("SELECT * FROM contact WHERE name = 'Emil'"));
		// other is closed here because the AfterEach hook closes only db.
		other.closeConnection();
	}

	@Test
	void emptyOrFailingQueriesAndWrongCredentialsAnswerNullOrMinusOne() throws Exception {
		// An empty or null statement, a missing table or a failed update is expected to answer
		// null or -1 rather than throw.
		assertNull(db.getResultsFromDatabase(""));
		assertEquals(-1, db.getCountFromDatabase(null));
		assertNull(db.getResultsFromDatabase("SELECT * FROM missing_table"));
		assertEquals(-1, db.getCountFromDatabase("SELECT * FROM missing_table"));
		assertNull(db.executeQuery("SELECT * FROM missing_table"));
		assertEquals(-1, db.executeQueryUpdate("INSERT INTO missing_table (name) VALUES ('Eva')"));

		// With a wrong password the constructor is expected not to throw; the later calls answer
		// null and -1 instead.
		DatabaseConnection wrongPassword = new DatabaseConnection(TestPlugin.pluginMap(systemDir, PROPERTIES.formatted("wrong")));
		assertNull(wrongPassword.getResultsFromDatabase("SELECT * FROM contact"));
		assertEquals(-1, wrongPassword.getCountFromDatabase("SELECT * FROM contact"));
	}

	@Test
	void databaseManagerOpensTheSharedConnection() throws Exception {
		// getInstance with the same tenant, account and map is expected to return the same
		// instance.
		DatabaseManager manager = DatabaseManager.getInstance("t1", "a1", pluginMap);
		assertSame(manager, DatabaseManager.getInstance("t1", "a1", pluginMap));

		// connection is a private static field, hence the reflection and get(null). SELECT 1
		// returns one row, so a count of 1 shows the connection is open.
		Field connection = DatabaseManager.class.getDeclaredField("connection");
		connection.setAccessible(true);
		assertEquals(1, ((DatabaseConnection) connection.get(null)).getCountFromDatabase("SELECT 1"));
	}

}
