package com.raldaren.evostar.Enums;

/**
 * How the user signs in to the backend; the name is the provider segment of the login URL.
 */
public enum LoginProvider
{
	google,
	apple,
	device
}
