/*
 * Stand-in for the platform geocoder under Robolectric (see README.md), whose blocking lookup
 * waits and fails there: a Robolectric shadow of android.location.Geocoder, listed in
 * robolectric.properties, that answers a postcode from the table postcodes.tsv beside it and
 * gives null, as the platform may, for a postcode that the table doesn't hold.
 */
package com.selsazo.stubs;

import android.location.Address;
import android.location.Geocoder;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(Geocoder.class)
public class ShadowPostcodeGeocoder
{
	@Implementation
	protected List<Address> getFromLocationName(String locationName, int maxResults) throws IOException
	{
		List<Address> addresses = new ArrayList<Address>();
		for (String line : Files.readAllLines(Paths.get("stubs/geocoder/postcodes.tsv"), StandardCharsets.UTF_8))
		{
			String[] fields = line.split("\t");
			if (addresses.size() < maxResults && fields[0].equalsIgnoreCase(locationName.trim()))
			{
				Address address = new Address(Locale.UK);
				address.setLatitude(Double.parseDouble(fields[1]));
				address.setLongitude(Double.parseDouble(fields[2]));
				addresses.add(address);
			}
		}
		return addresses.isEmpty() ? null : addresses;
	}
}
