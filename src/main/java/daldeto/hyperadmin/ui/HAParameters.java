/*
 * Extends the shared parameters panel and registers it with the global dispatcher, so an
 * HAGlobalEvent with id 111 refills the local deviation combo while every event of another type
 * goes to the parent's handling.
 */
package daldeto.hyperadmin.ui;

import daldeto.hyperadmin.event.HAGlobalEvent;
import daldeto.hyperatlas.event.Dispatcher;
import daldeto.hyperatlas.event.GlobalEvent;
import daldeto.hyperatlas.misc.HCLoggerFactory;
import daldeto.hyperatlas.ui.Parameters;

import org.apache.log4j.Logger;

/**
 * 
 * HAParameters extends Parameters, use to initialize application parameters by overriding method fireEvent
 *
 */

public class HAParameters extends Parameters {
    private static final long serialVersionUID = 7764934583328397028L;
    Logger _log = HCLoggerFactory.getInstance().getLogger(HAParameters.class.getName());

    public HAParameters() {
        Dispatcher.getInstance().addListener(this);
    }

    public void fireEvent(GlobalEvent event) {
        if (event instanceof HAGlobalEvent) {
            // An HAGlobalEvent with any id other than 111 matches no case and is dropped here; it
            // never reaches the parent handler.
            switch (event.getId()) {
                case 111 :
                    fillLocalDeviationCombo();
                    break;
            }
        } else {
            super.fireEvent(event);
        }
    }

}
