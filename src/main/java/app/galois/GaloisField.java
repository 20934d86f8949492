package app.galois;

import app.callbacks.Polynomial;

public final class GaloisField {

	/** The galois field size, {@value}. */
	public final static int SIZE = 929;
	/** The galois field generator, {@value}. */
	private final static int GENERATOR = 3;

	/** The instance. */
	public static final GaloisField INSTANCE = new GaloisField();

	public final int[] expTable;
	public final int[] logTable;
	/** The {@link Polynomial} representing {@code 0}. */
	public final Polynomial zero;
	/** The {@link Polynomial} representing {@code 1}. */
	public final Polynomial one;

	public GaloisField() {
		this.expTable = new int[SIZE];
		this.logTable = new int[SIZE];
		int x = 1;
		// All SIZE entries are filled, so expTable[SIZE - 1] = 3^928 mod 929 = 1, which inverse(1)
		// reads. x stays below 929, so x * 3 cannot overflow.
		for (int i = 0; i < SIZE; i++) {
			this.expTable[i] = x;
			x = (x * GENERATOR) % SIZE;
		}
		// Only exponents 0..927 are logged. logTable[0] stays 0 and is never read, because zero is
		// rejected before any lookup.
		for (int i = 0; i < SIZE - 1; i++) {
			this.logTable[this.expTable[i]] = i;
		}
		this.zero = new Polynomial(this, new int[]{0});
		this.one = new Polynomial(this, new int[]{1});
	}

	/**
	 * Returns a {@link Polynomial} representing {@code degree}-th
	 * degree field polynomial term with {@code coefficient}.
	 *
	 * @param degree      the degree
	 * @param coefficient the coefficient
	 * @return a {@link Polynomial}
	 */
	public final Polynomial monomial(int degree, int coefficient) {
		if (degree < 0) {
			throw new IllegalArgumentException();
		}
		// A zero coefficient gives the shared zero polynomial, whatever the degree.
		if (coefficient == 0) {
			return this.zero;
		}
		int[] coefficients = new int[degree + 1];
		coefficients[0] = coefficient;
		return new Polynomial(this, coefficients);
	}

	/**
	 * Returns the inverse of {@code a}.
	 *
	 * @param a a non-zero field element
	 * @return {@code a}'s inverse
	 * @throws ArithmeticException if {@code a} is {@code 0}
	 */
	public final int inverse(int a) {
		if (a == 0) {
			throw new ArithmeticException();
		}
		// Example: log 3 = 1, so index 927 gives 310, and 3 * 310 = 930 ≡ 1.
		return this.expTable[SIZE - this.logTable[a] - 1];
	}

	/**
	 * Multiply {@code a * b} as Galois.
	 *
	 * @param a left operand
	 * @param b right operand
	 * @return product of {@code a} and {@code b}
	 */
	public final int multiply(int a, int b) {
		if (a == 0 || b == 0) {
			return 0;
		}
		// Example: 3 * 3 has logs 1 + 1 = 2, and expTable[2] = 9.
		return this.expTable[(this.logTable[a] + this.logTable[b]) % (SIZE - 1)];
	}
}
