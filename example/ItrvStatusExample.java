import in.gov.brarevo.ditws.itrvstatus.v_1_0.itrvstatusPortSoap11Client;

/**
 * Asks the ITR-V status service for a return's status and prints it.
 * Arguments: PAN assessment-year, e.g. ABCDE1234F 2013-14.
 */
public class ItrvStatusExample {

    public static void main(String[] args) {
        // Fewer than two arguments throw ArrayIndexOutOfBoundsException; the PAN comes first, then
        // the year.
        System.out.println(new itrvstatusPortSoap11Client().GetITRVStatusCheck(args[0], args[1]));
    }
}
