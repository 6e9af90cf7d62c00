/*
 * Stand-in for the department's ITR-V status service, which can't be reached
 * from here. It answers getITRVStatus from the table of filed returns in
 * stubs/itrvstatus.properties (PAN/assessment year = status text).
 * Start it with: mvn exec:java -Dexec.classpathScope=test
 *   -Dexec.mainClass=in.gov.brarevo.ditws.itrvstatus.v_1_0.ItrvstatusPortStandIn [-Dexec.args=PORT]
 */
package in.gov.brarevo.ditws.itrvstatus.v_1_0;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Properties;

import javax.jws.WebService;
import javax.xml.ws.Endpoint;

@WebService(endpointInterface = "in.gov.brarevo.ditws.itrvstatus.v_1_0.ItrvstatusPort", serviceName = "itrvstatusService", portName = "itrvstatusPortSoap11", targetNamespace = "http://brarevo.gov.in/ditws/ITRVStatus/v_1_0")
public class ItrvstatusPortStandIn implements ItrvstatusPort {

    private final Properties filedReturns = new Properties();

    public ItrvstatusPortStandIn() throws IOException {
        try (Reader reader = Files.newBufferedReader(Paths.get("stubs", "itrvstatus.properties"))) {
            filedReturns.load(reader);
        }
    }

    public GetITRVStatusResponse getITRVStatus(GetITRVStatusRequest getITRVStatusRequest) {
        String pan = getITRVStatusRequest.getPAN();
        String assessmentYear = getITRVStatusRequest.getAssessmentYear();
        GetITRVStatusResponse response = new GetITRVStatusResponse();
        response.setResult(filedReturns.getProperty(pan + "/" + assessmentYear,
                "No ITR-V found for PAN " + pan + " and assessment year " + assessmentYear));
        return response;
    }

    public static Endpoint publish(int port) throws IOException {
        return Endpoint.publish("http://localhost:" + port + "/e-FilingWS/ditws/itrvstatus", new ItrvstatusPortStandIn());
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        publish(port);
        System.out.println("ITR-V status stand-in: http://localhost:" + port + "/e-FilingWS/ditws/itrvstatus?wsdl");
    }
}
