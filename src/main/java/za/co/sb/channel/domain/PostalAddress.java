package za.co.sb.channel.domain;

import java.io.Serializable;

/**
 * A person's postal address.
 */
public class PostalAddress implements Serializable {

    private static final long serialVersionUID = 1L;
}
