/*
 * Publishes ItrvstatusPortStandIn on a free port and points the client at its WSDL through the
 * itrvstatus.wsdl property. The test then checks a filed return's status and the fallback text.
 * The property must be set before ItrvstatusService is first loaded, so the setup has to run
 * before any client is built.
 */
package in.gov.brarevo.ditws.itrvstatus.v_1_0;

import static org.junit.Assert.assertEquals;

import java.net.ServerSocket;

import javax.xml.ws.Endpoint;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class ItrvstatusPortSoap11ClientTest {

    private static Endpoint standIn;

    @BeforeClass
    public static void startStandIn() throws Exception {
        int port;
        // Opening and closing a socket on port 0 finds a port that is free at that moment, which
        // publish then binds.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        standIn = ItrvstatusPortStandIn.publish(port);
        // read once, when ItrvstatusService is first loaded
        System.setProperty("itrvstatus.wsdl", "http://localhost:" + port + "/e-FilingWS/ditws/itrvstatus?wsdl");
    }

    @AfterClass
    public static void stopStandIn() {
        standIn.stop();
    }

    @Test
    public void statusCheckGivesTheFiledStatusOrNotFound() {
        itrvstatusPortSoap11Client client = new itrvstatusPortSoap11Client();
        assertEquals("ITR-V Received", client.GetITRVStatusCheck("ABCDE1234F", "2013-14"));
        assertEquals("No ITR-V found for PAN ZZZZZ9999Z and assessment year 2013-14",
                client.GetITRVStatusCheck("ZZZZZ9999Z", "2013-14"));
    }
}
