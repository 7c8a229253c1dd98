package za.co.sb.payments.client.authenticatedmandates;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import za.co.sb.payments.mandateinstrumentservice.to.MandateInstrumentTO;
import za.co.sb.payments.mandateinstrumentservice.to.MandateInstrumentTOList;

/**
 * Helper methods for MandateInstruments resolve.
 *
 */
public class MandateInstrumentResolver {

  /**
   * This method resolves the appropriate MandateInstrument from a List of MandateInstruments
   * based on paramaters passed
   *
   * @param mandateInstrumentTOList
   * @param countryCode - The mapped country code value based on the account type selection
   * @param authenticationType - The authentication that is to be applied.
   * @return MandateInstrumentTO
   */
  public MandateInstrumentTO getCurrentMandateInstrument(final MandateInstrumentTOList mandateInstrumentTOList, final String countryCode, final String authenticationType) {
        MandateInstrumentTO instrument = null; 
        if (mandateInstrumentTOList != null) {
            List<MandateInstrumentTO> filteredList = getMandateInstrument(mandateInstrumentTOList, countryCode, authenticationType);

            // An instrument is returned only when exactly one matches. No match, several matches
            // or a null list all give null.
            if (filteredList != null && !filteredList.isEmpty() && filteredList.size() == 1) {
                instrument = filteredList.get(0);
            }
        }

        return instrument;
  }

  /**
   * Filters the list of MandateInstruments based on the supplied parameters
   * @param mandateInstrumentTOList
   * @param countryCode
   * @param authenticationType
   * @return List<MandateInstrumentTO>
   */
  public List<MandateInstrumentTO>  getMandateInstrument(final MandateInstrumentTOList mandateInstrumentTOList, final String countryCode, final String authenticationType ) {
      // A null countryCode or authenticationType skips that filter. With both null, the list from
      // the TO is returned unfiltered. The argument must not be null here;
      // getCurrentMandateInstrument checks it.
      List<MandateInstrumentTO> filteredList = mandateInstrumentTOList.getMandateInstrumentTOList();
      if (countryCode != null) {
          // filter by the country code
          filteredList = getMandateInstrumentForCountryCode(countryCode, filteredList);
      }

      if (authenticationType != null) {
          // Filter by the authentication type
          filteredList = getMandateInstrumentForAuthenticationType(authenticationType, filteredList);
      }
      
      return filteredList;
  }

  /**
   * Filter by country code
   * @param countryCode
   * @param filteredList
   * @return List<MandateInstrumentTO>
   */
  public List<MandateInstrumentTO> getMandateInstrumentForCountryCode(final String countryCode, final List<MandateInstrumentTO> filteredList) {
      // Always returns a new list, which is empty when either argument is null.
      List<MandateInstrumentTO> instrumentList = new ArrayList<>();
      if (filteredList != null && countryCode != null) {
          for (MandateInstrumentTO mandateInstrumentTO : filteredList) {
              // Matching uses equals on the instrument's country code values, so it is exact and
              // case-sensitive.
              if (Arrays.asList(mandateInstrumentTO.getCountryCode()).contains(countryCode)) {
                  instrumentList.add(mandateInstrumentTO);
              }
          }
      }

      return instrumentList;
  }

  /**
   * Filters by authentication type
   * @param authenticationType
   * @param filteredList
   * @return List<MandateInstrumentTO>
   */
  public List<MandateInstrumentTO> getMandateInstrumentForAuthenticationType(final String authenticationType, final List<MandateInstrumentTO> filteredList) {
      List<MandateInstrumentTO> instrumentList = new ArrayList<>();
      if (filteredList != null && authenticationType != null) {
          for (MandateInstrumentTO mandateInstrumentTO : filteredList) {
              // Matching uses equals on the instrument's authentication type values, so it is
              // exact and case-sensitive.
              if (Arrays.asList(mandateInstrumentTO.getAuthenticationType()).contains(authenticationType)) {
                  instrumentList.add(mandateInstrumentTO);
              }
          }
      }

      return instrumentList;
  }

}
