/*
 * Runs the message bean through ContenidorMDB against an H2 file database at ./agu. A connection
 * string option makes H2 run agu.sql from the classpath whenever a connection opens. Each test
 * seeds the TRANSFERENCIA table, or leaves it empty, then delivers the same request file.
 */
package cat.gencat.justicia.agu.mdb;

import static org.junit.Assert.assertEquals;

import cat.gencat.justicia.common.util.JusticiaSystemException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DriverManagerDataSource;

public class AGUMDBBeanTest {

	private static final String[] PETICIO = { "src/test/resources/peticio.xml" };

	private final JdbcTemplate bd = new JdbcTemplate(new DriverManagerDataSource("jdbc:h2:./agu;INIT=RUNSCRIPT FROM 'classpath:agu.sql'"));

	/**
	 * Running both before and after each test keeps test order from mattering.
	 * senseTransferenciaFalla depends on the table starting empty.
	 */
	@Before
	@After
	public void buidar() {
		bd.update("DELETE FROM TRANSFERENCIA");
	}

	@Test
	public void actualitzaEstatDeLaTransferencia() throws Exception {
		// The row uses ID SSE-0001 with state ENVIADA, and the test then expects that state to
		// become TRACTADA.
		bd.update("INSERT INTO TRANSFERENCIA (ID_PETICIO_SSE, ID_ESTAT) VALUES ('SSE-0001', 'ENVIADA')");
		ContenidorMDB.main(PETICIO);
		assertEquals("TRACTADA", bd.queryForObject("SELECT ID_ESTAT FROM TRANSFERENCIA WHERE ID_PETICIO_SSE = 'SSE-0001'", String.class));
	}

	/**
	 * With no matching row, the run must end in JusticiaSystemException, raised from inside the
	 * bean, through main.
	 */
	@Test(expected = JusticiaSystemException.class)
	public void senseTransferenciaFalla() throws Exception {
		ContenidorMDB.main(PETICIO);
	}

}
