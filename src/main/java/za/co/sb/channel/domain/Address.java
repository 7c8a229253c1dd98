package za.co.sb.channel.domain;

import java.io.Serializable;

/**
 * A person's physical address.
 */
public class Address implements Serializable {

    private static final long serialVersionUID = 1L;
}
