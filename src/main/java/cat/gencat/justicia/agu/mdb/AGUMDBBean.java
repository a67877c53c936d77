/*
 * Receives JMS messages about processed transfer requests and hands them to a TransferenciesBO
 * obtained from a Spring bean factory. setMessageDrivenContext picks the factory locator and key,
 * and ejbCreate then loads the factory and looks up the business object. onMessage accepts text or
 * object messages and logs their timing and delivery data. It then dispatches on the OPERACIO
 * string property, and only "sseJmsPeticioTractada" is acted on. Errors are wrapped in
 * JusticiaSystemException and rethrown.
 */
package cat.gencat.justicia.agu.mdb;

import cat.gencat.justicia.common.util.JusticiaBusinessException;
import cat.gencat.justicia.common.util.JusticiaSystemException;
import cat.gencat.justicia.sse.model.xmlbeans.SseJmsPeticioTractada;

import es.tsystems.agu.model.bo.TransferenciesBO;
import es.tsystems.common.model.util.LogUtil;

import java.util.Date;

import javax.ejb.MessageDrivenBean;
import javax.ejb.MessageDrivenContext;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.ObjectMessage;
import javax.jms.TextMessage;

import org.apache.xmlbeans.XmlException;
import org.springframework.beans.factory.access.BeanFactoryLocator;
import org.springframework.context.access.ContextSingletonBeanFactoryLocator;
import org.springframework.ejb.support.AbstractJmsMessageDrivenBean;

/**
 * Bean per rebre els missatges JMS de les peticions de transferència que 
 * han estat tractades.
 *
 */
public class AGUMDBBean extends AbstractJmsMessageDrivenBean implements MessageDrivenBean,
		MessageListener {
    
	/**
	 * Name of the string property that selects the operation. A message without it yields null,
	 * which matches no operation and is silently skipped.
	 */
	private static final String HEADER_OPERACIO = "OPERACIO";

	private static final long serialVersionUID = 1L;

	/**
	 * Null until ejbCreate runs, and used only by peticioTractadaSSE.
	 */
	private transient TransferenciesBO transferenciesBO;

	public AGUMDBBean() {
	}
    
	@Override
	public void ejbCreate() {
		LogUtil.info(this, "Inicialitzant MDB...");
		// The parent call loads the bean factory through the locator and key set in
		// setMessageDrivenContext, so the getBean lookup must come after it.
		super.ejbCreate();
		transferenciesBO = (TransferenciesBO) getBeanFactory().getBean("transferenciesBO");
		LogUtil.info(this, "MDB inicialitzat.");
	}

	/**
	 * Left empty because ejbCreate is overridden and does the lookup itself.
	 */
	@Override
	protected void onEjbCreate() {
		// Do nothing
	}
    
	@Override
	public void setMessageDrivenContext(MessageDrivenContext context) {
		super.setMessageDrivenContext(context);
		// The locator reads this classpath file, and the key below chooses which context in it
		// becomes the bean factory.
		BeanFactoryLocator bfl = ContextSingletonBeanFactoryLocator.getInstance("classpath:/spring/negoci-beanRefContext.xml");
		LogUtil.debug(this, bfl);
		setBeanFactoryLocator(bfl);
		setBeanFactoryLocatorKey("serviceLayer-context");
	}

	public void onMessage(Message missatge) {
		LogUtil.info(this, ">>>>>>>>>>>>>>>>>>>>>>>>>>>> onMessage");
		if (! (missatge instanceof ObjectMessage || missatge instanceof TextMessage)){
			LogUtil.error(this, "El missatge rebut no es de tipus ObjectMessage: " + missatge.getClass().getCanonicalName());
		} else {
			try {
				LogUtil.info(this, "initial: " + new Date(missatge.getJMSTimestamp()));
				LogUtil.info(this, "expiration: " + new Date(missatge.getJMSExpiration()));
				LogUtil.info(this, "JMSXDeliveryCount: " + missatge.getIntProperty("JMSXDeliveryCount"));
				LogUtil.info(this, "JMS_BEA_RedeliveryLimit: " + missatge.getIntProperty("JMS_BEA_RedeliveryLimit"));
                
				String operacio = missatge.getStringProperty(HEADER_OPERACIO);
				LogUtil.info(this, ">>>>>>>>>>>>>>>>>>>>>>>>>>>> Rebuda operació ->" + operacio);
				// With the constant on the left, a missing property compares as false instead of
				// throwing.
				if ("sseJmsPeticioTractada".equals(operacio)) {
					peticioTractadaSSE(missatge);
				}

			} catch (Exception e) {
				LogUtil.error(this, "Error tranctant missatge: ", e);
			throw new JusticiaSystemException(e);
			}
		}
	}

	private void peticioTractadaSSE(Message missatgeRebut) throws JusticiaSystemException {
		try {
			LogUtil.info(this, "peticioTractadaSSE: init");
			// An ObjectMessage reaches here but is skipped, so it is only logged.
			if (missatgeRebut instanceof TextMessage) {
				TextMessage missatge = (TextMessage) missatgeRebut;
				SseJmsPeticioTractada peticio  = SseJmsPeticioTractada.Factory.parse(missatge.getText());
				// The parsed calendar is converted to a Date before the call.
				transferenciesBO.tractarPeticioSse(peticio.getIdPeticio(), peticio.getDataEstat().getTime(), peticio.getIdEstat());
			}
			LogUtil.info(this, "peticioTractadaSSE: fi");
		} catch (XmlException e) {
			LogUtil.error(this, "XmlException: " + e.getMessage());
			throw new JusticiaSystemException(e);
		} catch (JMSException e) {
			LogUtil.error(this, "JMSException: " + e.getMessage());
			throw new JusticiaSystemException(e);
		} catch (JusticiaBusinessException e) {
			LogUtil.error(this, "JusticiaBusinessException: " + e.getMessage());
			throw new JusticiaSystemException(e);
		}
	}

}
