/*
 * Records a new state and its date on every transfer row linked to a given SSE request ID, using
 * the inherited JdbcTemplate. It throws a business exception when no row matches.
 */
package es.tsystems.agu.model.bo;

import cat.gencat.justicia.common.util.JusticiaBusinessException;

import java.util.Date;

import org.springframework.jdbc.core.support.JdbcDaoSupport;

public class TransferenciesBO extends JdbcDaoSupport {

	public void tractarPeticioSse(String idPeticio, Date dataEstat, String idEstat) throws JusticiaBusinessException {
		int files = getJdbcTemplate().update("UPDATE TRANSFERENCIA SET ID_ESTAT = ?, DATA_ESTAT = ? WHERE ID_PETICIO_SSE = ?",
				idEstat, dataEstat, idPeticio);
		// The update count is the only check, so any positive count passes and all rows that share
		// the ID are updated together.
		if (files == 0) {
			throw new JusticiaBusinessException("No hi ha cap transferència amb la petició SSE " + idPeticio);
		}
	}

}
