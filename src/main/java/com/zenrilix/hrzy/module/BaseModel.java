package com.zenrilix.hrzy.module;

import java.io.Serializable;

/** Base of the models read from the server's replies. */
public class BaseModel implements Serializable {
	private static final long serialVersionUID = 1L;
}
