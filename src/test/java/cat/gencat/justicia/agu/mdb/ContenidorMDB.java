// Fa el paper del contenidor EJB i JMS de WebLogic.
package cat.gencat.justicia.agu.mdb;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.apache.activemq.command.ActiveMQTextMessage;

public class ContenidorMDB {

	/**
	 * Mimics the container lifecycle: a null context, then ejbCreate, then one text message per
	 * file, in argument order.
	 */
	public static void main(String[] fitxers) throws Exception {
		AGUMDBBean mdb = new AGUMDBBean();
		mdb.setMessageDrivenContext(null);
		mdb.ejbCreate();
		for (String fitxer : fitxers) {
			ActiveMQTextMessage missatge = new ActiveMQTextMessage();
			// Reads the whole file as UTF-8, so a missing path throws before that message is
			// built.
			missatge.setText(new String(Files.readAllBytes(Paths.get(fitxer)), StandardCharsets.UTF_8));
			missatge.setStringProperty("OPERACIO", "sseJmsPeticioTractada");
			missatge.setIntProperty("JMS_BEA_RedeliveryLimit", 0);
			// Exceptions from onMessage escape main and stop any remaining files.
			mdb.onMessage(missatge);
		}
	}

}
