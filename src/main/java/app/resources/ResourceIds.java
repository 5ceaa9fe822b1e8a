/*
 * Holds a fixed table of static ints and int arrays, with no methods to read or combine them. The
 * index fields carry small non-negative values from 0 up to 71, and the attrs arrays carry large
 * integers in lists that run from empty up to 127 elements in attrsE. Nothing here ties a given
 * index field to a given array. Any caller that pairs them must keep the position below that
 * array's length, or the read throws ArrayIndexOutOfBoundsException. Every member is static and
 * none is final, so one copy exists per loaded class, and any assignment to a field or an array
 * element is seen by every later reader.
 */
package app.resources;

/**
 * Declared abstract and given no instance state, so it cannot be created with new, and its members
 * are reached through the class name. None of the fields is a compile-time constant, so reads are
 * not inlined into callers. The first read of any field triggers class initialization, which runs
 * every initializer below in textual order before that value is returned.
 */
public abstract class ResourceIds {

    /**
     * The suffix-0 fields form one counting run. o0 (0 by default) through z0 give 0 to 11, and A0
     * to J0 carry on with 12 to 21. K0 then jumps to 23, so no field in that run holds 22. Other
     * suffix-0 fields restart the count, such as Q0 to Z0 with 0 to 9 and d0 to k0 with 1 to 8.
     */
    public static int indexA0 = 12;
    /**
     * Lowercase a1 = 10 through z1 = 35 count up by one, and A1 to E1 carry on from 36. C1 takes
     * 39, so nothing in the run holds 38. The short runs H1 to J1, L1 to M1 and O1 to Q1 each
     * start again at 0.
     */
    public static int indexA1 = 36;
    /**
     * n3 (0 by default) through G3 count up from 0, reaching 13 here at A3. E3 takes 19 right
     * after D3 = 16, leaving 17 and 18 unused in that run. I3 to L3, W3 to Z3, a3 to d3 and g3 to
     * l3 are separate runs, each starting again at 0.
     */
    public static int indexA3 = 13;
    /**
     * The suffix-5 run starts at d5, which is 0 by default, and climbs by one through z5 = 22 to
     * this field's 23. E5 = 27 is followed by F5 = 30, so 28 and 29 are skipped, and the run ends
     * at J5 = 34. Q5, V5 and X5 also hold 0 by default but stand outside this run.
     */
    public static int indexA5 = 23;
    /**
     * Several suffix-6 fields restart the count: N6, R6, b6 and v6 have no initializer and so hold
     * 0, and each is followed by a run counting up. This field's 5 belongs to the run v6 = 0, w6 =
     * 1, … z6 = 4, which goes on to E6 = 9. The run n6 to r6 starts at 2, not 0.
     */
    public static int indexA6 = 5;
    /**
     * In the run t7 = 0 through z7 = 6, this field carries on with 7. It then goes to D7 = 10, E7
     * = 12 and F7 = 14, so 11 and 13 have no field in this run.
     */
    public static int indexA7 = 7;
    /**
     * The suffix-8 fields form the longest single run. a8 = 17 through z8 = 42 and A8 = 43 through
     * Q8 = 59 count up by one, then R8 jumps to 62. The run goes on through Z8 = 70 and ends at a9
     * = 71, so its 53 fields cover 17 to 71 with only 60 and 61 left out.
     */
    public static int indexA8 = 43;
    public static int indexB0 = 13;
    public static int indexB1 = 37;
    public static int indexB3 = 14;
    public static int indexB5 = 24;
    public static int indexB6 = 6;
    public static int indexB7 = 8;
    public static int indexB8 = 44;
    public static int indexC0 = 14;
    public static int indexC1 = 39;
    public static int indexC3 = 15;
    /**
     * With no initializer this field keeps Java's default of 0, which has the same effect as
     * writing = 0. It opens the run C4 = 0, D4 = 1, E4 = 2. Every other field below that lacks an
     * initializer likewise holds 0 until some code assigns it.
     */
    public static int indexC4;
    public static int indexC5 = 25;
    public static int indexC6 = 7;
    public static int indexC7 = 9;
    public static int indexC8 = 45;
    public static int indexD0 = 15;
    public static int indexD1 = 40;
    public static int indexD3 = 16;
    public static int indexD4 = 1;
    public static int indexD5 = 26;
    public static int indexD6 = 8;
    public static int indexD7 = 10;
    public static int indexD8 = 46;
    public static int indexE0 = 16;
    public static int indexE1 = 41;
    /**
     * The default 0 here starts E2, F2 and G2 at 0, 1 and 2. The longer run j2 = 0 through v2 = 12
     * steps by one and then goes straight to w2 = 15 and x2 = 16, skipping 13 and 14.
     */
    public static int indexE2;
    public static int indexE3 = 19;
    public static int indexE4 = 2;
    public static int indexE5 = 27;
    public static int indexE6 = 9;
    public static int indexE7 = 12;
    public static int indexE8 = 47;
    public static int indexF0 = 17;
    public static int indexF2 = 1;
    public static int indexF3 = 20;
    public static int indexF5 = 30;
    public static int indexF7 = 14;
    public static int indexF8 = 48;
    /**
     * The bare-letter fields G through Z count up by one from this default 0 to Z = 19. They cover
     * 20 positions, 0 to 19, with no gaps and no repeats; H = 1, I = 2 and so on follow
     * alphabetical order.
     */
    public static int indexG;
    public static int indexG0 = 18;
    public static int indexG2 = 2;
    public static int indexG3 = 21;
    /**
     * The suffix-4 fields make many short runs that restart at 0: G4 to I4, L4 to P4, v4 to w4 and
     * y4 to z4. The run i4 = 0 to r4 = 10 skips 5 between m4 = 4 and n4 = 6. a4 to f4 start at 4
     * rather than 0.
     */
    public static int indexG4;
    public static int indexG5 = 31;
    public static int indexG8 = 49;
    public static int indexH = 1;
    public static int indexH0 = 19;
    public static int indexH1;
    public static int indexH4 = 1;
    public static int indexH5 = 32;
    public static int indexH7;
    public static int indexH8 = 50;
    public static int indexI = 2;
    public static int indexI0 = 20;
    public static int indexI1 = 1;
    public static int indexI3;
    public static int indexI4 = 2;
    public static int indexI5 = 33;
    public static int indexI8 = 51;
    public static int indexJ = 3;
    public static int indexJ0 = 21;
    public static int indexJ1 = 2;
    public static int indexJ3 = 1;
    public static int indexJ5 = 34;
    /**
     * J7 defaults to 0, and K7 to Z7 count 1 to 16. a7 to r7 count 9 to 26, so some values repeat
     * across runs: 9 is held by C7, S7 and a7. Equal values are allowed here, and each field
     * simply names that same number.
     */
    public static int indexJ7;
    public static int indexJ8 = 52;
    public static int indexK = 4;
    public static int indexK0 = 23;
    public static int indexK3 = 2;
    public static int indexK7 = 1;
    public static int indexK8 = 53;
    public static int indexL = 5;
    public static int indexL1;
    public static int indexL3 = 3;
    public static int indexL4;
    public static int indexL7 = 2;
    public static int indexL8 = 54;
    public static int indexM = 6;
    public static int indexM1 = 1;
    public static int indexM4 = 1;
    public static int indexM7 = 3;
    public static int indexM8 = 55;
    public static int indexN = 7;
    public static int indexN3 = 1;
    public static int indexN4 = 2;
    public static int indexN6;
    public static int indexN7 = 4;
    public static int indexN8 = 56;
    public static int indexO = 8;
    public static int indexO1;
    public static int indexO3 = 2;
    public static int indexO4 = 3;
    public static int indexO6 = 1;
    public static int indexO7 = 5;
    public static int indexO8 = 57;
    public static int indexP = 9;
    public static int indexP1 = 1;
    public static int indexP3 = 3;
    public static int indexP4 = 4;
    public static int indexP6 = 2;
    public static int indexP7 = 6;
    public static int indexP8 = 58;
    public static int indexQ = 10;
    /**
     * Q0 defaults to 0, and R0 to Z0 follow as 1 to 9. Lowercase a0 does not continue this run,
     * since it takes 20.
     */
    public static int indexQ0;
    public static int indexQ1 = 2;
    public static int indexQ3 = 4;
    public static int indexQ5;
    public static int indexQ7 = 7;
    public static int indexQ8 = 59;
    public static int indexR = 11;
    public static int indexR0 = 1;
    public static int indexR3 = 6;
    public static int indexR6;
    public static int indexR7 = 8;
    /**
     * This jump from Q8 = 59 straight to 62 is the only break in the suffix-8 run. Code that walks
     * these fields as a contiguous range from 17 to 71 would meet no field for 60 or 61.
     */
    public static int indexR8 = 62;
    public static int indexS = 12;
    public static int indexS0 = 2;
    public static int indexS3 = 7;
    public static int indexS6 = 1;
    public static int indexS7 = 9;
    public static int indexS8 = 63;
    public static int indexT = 13;
    public static int indexT0 = 3;
    public static int indexT3 = 8;
    public static int indexT6 = 2;
    public static int indexT7 = 10;
    public static int indexT8 = 64;
    public static int indexU = 14;
    public static int indexU0 = 4;
    public static int indexU3 = 9;
    public static int indexU6 = 3;
    public static int indexU7 = 11;
    public static int indexU8 = 65;
    public static int indexV = 15;
    public static int indexV0 = 5;
    public static int indexV5;
    public static int indexV6 = 4;
    public static int indexV7 = 12;
    public static int indexV8 = 66;
    public static int indexW = 16;
    public static int indexW0 = 6;
    public static int indexW2;
    /**
     * W3 defaults to 0 and starts the run X3 = 1, Y3 = 2, Z3 = 3. V3 does not exist, so this run
     * is apart from N3 to U3, which counts 1 to 9 with 5 skipped.
     */
    public static int indexW3;
    public static int indexW6 = 5;
    public static int indexW7 = 13;
    public static int indexW8 = 67;
    public static int indexX = 17;
    public static int indexX0 = 7;
    public static int indexX2 = 1;
    public static int indexX3 = 1;
    public static int indexX5;
    public static int indexX6 = 6;
    public static int indexX7 = 14;
    public static int indexX8 = 68;
    public static int indexY = 18;
    public static int indexY0 = 8;
    public static int indexY3 = 2;
    public static int indexY6 = 7;
    public static int indexY7 = 15;
    public static int indexY8 = 69;
    /**
     * Last of the G-to-Z run, so the largest value among the bare uppercase letters is 19.
     */
    public static int indexZ = 19;
    public static int indexZ0 = 9;
    public static int indexZ3 = 3;
    public static int indexZ6 = 8;
    public static int indexZ7 = 16;
    public static int indexZ8 = 70;
    /**
     * a0 holds 20 and b0 holds 21, the same values as I0 and J0. Two fields with one value name
     * the same number; changing one of them at run time does not change the other.
     */
    public static int indexa0 = 20;
    public static int indexa1 = 10;
    public static int indexa3;
    public static int indexa4 = 4;
    public static int indexa7 = 9;
    public static int indexa8 = 17;
    /**
     * At 71, this is the largest value of any index field. An array read with it needs at least 72
     * elements; attrsI7 has exactly 72, so 71 is its last legal position.
     */
    public static int indexa9 = 71;
    public static int indexb0 = 21;
    public static int indexb1 = 11;
    public static int indexb3 = 1;
    public static int indexb4 = 5;
    public static int indexb6;
    public static int indexb7 = 10;
    public static int indexb8 = 18;
    public static int indexc1 = 12;
    public static int indexc3 = 2;
    public static int indexc4 = 6;
    public static int indexc6 = 1;
    public static int indexc7 = 11;
    public static int indexc8 = 19;
    /**
     * c9 defaults to 0, and d9 = 1 and e9 = 2 follow, so the suffix-9 names besides a9 cover 0 to
     * 2.
     */
    public static int indexc9;
    public static int indexd0 = 1;
    public static int indexd1 = 13;
    public static int indexd3 = 3;
    public static int indexd4 = 7;
    public static int indexd5;
    public static int indexd6 = 2;
    public static int indexd7 = 12;
    public static int indexd8 = 20;
    public static int indexd9 = 1;
    public static int indexe0 = 2;
    public static int indexe1 = 14;
    public static int indexe4 = 8;
    public static int indexe5 = 1;
    public static int indexe6 = 3;
    public static int indexe7 = 13;
    public static int indexe8 = 21;
    public static int indexe9 = 2;
    public static int indexf0 = 3;
    public static int indexf1 = 15;
    public static int indexf4 = 9;
    public static int indexf5 = 2;
    public static int indexf6 = 4;
    public static int indexf7 = 14;
    public static int indexf8 = 22;
    public static int indexg0 = 4;
    public static int indexg1 = 16;
    public static int indexg2;
    public static int indexg3;
    public static int indexg5 = 3;
    public static int indexg6 = 5;
    public static int indexg7 = 15;
    public static int indexg8 = 23;
    public static int indexh0 = 5;
    public static int indexh1 = 17;
    public static int indexh2 = 1;
    public static int indexh3 = 1;
    public static int indexh5 = 4;
    public static int indexh6 = 6;
    public static int indexh7 = 16;
    public static int indexh8 = 24;
    public static int indexi0 = 6;
    public static int indexi1 = 18;
    public static int indexi3 = 2;
    public static int indexi4;
    public static int indexi5 = 5;
    public static int indexi6 = 7;
    public static int indexi7 = 17;
    public static int indexi8 = 25;
    public static int indexj0 = 7;
    public static int indexj1 = 19;
    public static int indexj2;
    public static int indexj3 = 3;
    public static int indexj4 = 1;
    public static int indexj5 = 6;
    public static int indexj6 = 8;
    public static int indexj7 = 18;
    public static int indexj8 = 26;
    public static int indexk0 = 8;
    public static int indexk1 = 20;
    public static int indexk2 = 1;
    public static int indexk3 = 4;
    public static int indexk4 = 2;
    public static int indexk5 = 7;
    public static int indexk6 = 9;
    public static int indexk7 = 19;
    public static int indexk8 = 27;
    /**
     * l defaults to 0 and begins the lowercase run m = 1 through t = 8, nine positions in all.
     * There is no u, and w restarts at 0.
     */
    public static int indexl;
    public static int indexl1 = 21;
    public static int indexl2 = 2;
    public static int indexl3 = 5;
    public static int indexl4 = 3;
    public static int indexl5 = 8;
    public static int indexl7 = 20;
    public static int indexl8 = 28;
    public static int indexm = 1;
    public static int indexm1 = 22;
    public static int indexm2 = 3;
    public static int indexm4 = 4;
    public static int indexm5 = 9;
    public static int indexm7 = 21;
    public static int indexm8 = 29;
    public static int indexn = 2;
    public static int indexn1 = 23;
    public static int indexn2 = 4;
    public static int indexn3;
    public static int indexn4 = 6;
    public static int indexn5 = 10;
    public static int indexn6 = 2;
    public static int indexn7 = 22;
    public static int indexn8 = 30;
    public static int indexo = 3;
    public static int indexo0;
    public static int indexo1 = 24;
    public static int indexo2 = 5;
    public static int indexo3 = 1;
    public static int indexo4 = 7;
    public static int indexo5 = 11;
    public static int indexo6 = 3;
    public static int indexo7 = 23;
    public static int indexo8 = 31;
    public static int indexp = 4;
    public static int indexp0 = 1;
    public static int indexp1 = 25;
    public static int indexp2 = 6;
    public static int indexp3 = 2;
    public static int indexp4 = 8;
    public static int indexp5 = 12;
    public static int indexp6 = 4;
    public static int indexp7 = 24;
    public static int indexp8 = 32;
    public static int indexq = 5;
    public static int indexq0 = 2;
    public static int indexq1 = 26;
    public static int indexq2 = 7;
    public static int indexq3 = 3;
    public static int indexq4 = 9;
    public static int indexq5 = 13;
    public static int indexq6 = 5;
    public static int indexq7 = 25;
    public static int indexq8 = 33;
    public static int indexr = 6;
    public static int indexr0 = 3;
    public static int indexr1 = 27;
    public static int indexr2 = 8;
    public static int indexr3 = 4;
    public static int indexr4 = 10;
    public static int indexr5 = 14;
    public static int indexr6 = 6;
    public static int indexr7 = 26;
    public static int indexr8 = 34;
    public static int indexs = 7;
    public static int indexs0 = 4;
    public static int indexs1 = 28;
    public static int indexs2 = 9;
    public static int indexs3 = 5;
    public static int indexs5 = 15;
    public static int indexs8 = 35;
    public static int indext = 8;
    public static int indext0 = 5;
    public static int indext1 = 29;
    public static int indext2 = 10;
    public static int indext3 = 6;
    public static int indext5 = 16;
    public static int indext7;
    public static int indext8 = 36;
    public static int indexu0 = 6;
    public static int indexu1 = 30;
    public static int indexu2 = 11;
    public static int indexu3 = 7;
    public static int indexu5 = 17;
    public static int indexu7 = 1;
    public static int indexu8 = 37;
    public static int indexv0 = 7;
    public static int indexv1 = 31;
    public static int indexv2 = 12;
    public static int indexv3 = 8;
    public static int indexv4;
    public static int indexv5 = 18;
    public static int indexv6;
    public static int indexv7 = 2;
    public static int indexv8 = 38;
    /**
     * w defaults to 0, and x = 1 and y = 2 follow it. This is the shortest bare-letter run, three
     * positions.
     */
    public static int indexw;
    public static int indexw0 = 8;
    public static int indexw1 = 32;
    public static int indexw2 = 15;
    public static int indexw3 = 9;
    public static int indexw4 = 1;
    public static int indexw5 = 19;
    public static int indexw6 = 1;
    public static int indexw7 = 3;
    public static int indexw8 = 39;
    public static int indexx = 1;
    public static int indexx0 = 9;
    public static int indexx1 = 33;
    public static int indexx2 = 16;
    public static int indexx3 = 10;
    public static int indexx5 = 20;
    public static int indexx6 = 2;
    public static int indexx7 = 4;
    public static int indexx8 = 40;
    public static int indexy = 2;
    public static int indexy0 = 10;
    public static int indexy1 = 34;
    public static int indexy3 = 11;
    public static int indexy4;
    public static int indexy5 = 21;
    public static int indexy6 = 3;
    public static int indexy7 = 5;
    public static int indexy8 = 41;
    public static int indexz0 = 11;
    public static int indexz1 = 35;
    public static int indexz2;
    public static int indexz3 = 12;
    public static int indexz4 = 1;
    public static int indexz5 = 22;
    public static int indexz6 = 4;
    public static int indexz7 = 6;
    public static int indexz8 = 42;

    /**
     * Holds 29 values in strictly rising order, so valid positions are 0 to 28. The same number
     * can sit at different positions in different arrays. For example, 2130968982 is at position
     * 12 here, counting 2130968644 as 0, but at position 3 in attrsk. A position found for one
     * array therefore never carries over to another. The array is not final and its elements are
     * writable, so a store into it is visible to every reader.
     */
    public static int[] attrsa = { 2130968644, 2130968651, 2130968652, 2130968887, 2130968888, 2130968889,
            2130968890, 2130968891, 2130968892, 2130968931, 2130968950, 2130968951, 2130968982, 2130969100, 2130969108,
            2130969114, 2130969115, 2130969119, 2130969138, 2130969160, 2130969283, 2130969411, 2130969460, 2130969467,
            2130969468, 2130969588, 2130969592, 2130969724, 2130969738 };
    /**
     * A single element, so 0 is the only position that does not throw. Its one value is also the
     * first element of attrsa2, attrsU2 and attrsc5.
     */
    public static int[] attrsb = { 16842931 };
    public static int[] attrsc = { 16843071 };
    /**
     * An empty array of length 0. Any indexed read throws ArrayIndexOutOfBoundsException, and a
     * loop over it runs zero times. attrsz is built by a separate new expression, so the two are
     * distinct objects that merely share a length.
     */
    public static int[] attrsd = new int[] {};
    /**
     * Six elements. Five of them (2130968644, 2130968651, 2130969100, 2130969592 and 2130969738)
     * also occur in attrsa, but at other positions. For example, 2130969100 is at 3 here and at 13
     * in attrsa.
     */
    public static int[] attrse = { 2130968644, 2130968651, 2130968802, 2130969100, 2130969592, 2130969738 };
    public static int[] attrsf = { 2130969009, 2130969144 };
    public static int[] attrsg = { 16842994, 2130968717, 2130968720, 2130969272, 2130969273, 2130969407,
            2130969531, 2130969539 };
    /**
     * Holds the same six values in the same order as attrsH6 but is a different array object. A
     * write to one leaves the other unchanged, and == between them is false.
     */
    public static int[] attrsh = { 16843036, 16843156, 16843157, 16843158, 16843532, 16843533 };
    /**
     * 16843161 appears in attrsi, attrsj and attrsI6. It is the last element here (position 1),
     * the first in attrsj (position 0) and the only one in attrsI6.
     */
    public static int[] attrsi = { 16842960, 16843161 };
    public static int[] attrsj = { 16843161, 16843849, 16843850, 16843851 };
    /**
     * Nine elements, valid positions 0 to 8. The three smaller values come first, so 2130968982
     * sits at 3, as noted for attrsa.
     */
    public static int[] attrsk = { 16842964, 16843919, 16844096, 2130968982, 2130969010, 2130969261, 2130969262,
            2130969263, 2130969578 };
    public static int[] attrsu = { 2130969569, 2130969570, 2130969574, 2130969575 };
    public static int[] attrsv = { 2130969257, 2130969258, 2130969259 };
    /**
     * Also empty, with the same length-0 behaviour as attrsd.
     */
    public static int[] attrsz = new int[] {};
    public static int[] attrsA = { 16843033, 2130969558, 2130969721, 2130969722 };
    public static int[] attrsB = { 16843074, 2130969715, 2130969716, 2130969717 };
    public static int[] attrsC = { 16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667 };
    /**
     * 22 elements, so positions 0 to 21 are in range. The single smaller value 16842804 is at 0,
     * and the rest rise steadily from 2130968638 at 1 to 2130969689 at 21.
     */
    public static int[] attrsD = { 16842804, 2130968638, 2130968639, 2130968640, 2130968641, 2130968642, 2130968963,
            2130968964, 2130968965, 2130968966, 2130968968, 2130968969, 2130968970, 2130968971, 2130968986, 2130969042,
            2130969078, 2130969087, 2130969186, 2130969265, 2130969634, 2130969689 };
    /**
     * At 127 elements, positions 0 to 126 are in range, so every index field in the class, even
     * 71, fits within it. The two smaller values are at 0 and 1, and the larger values from
     * 2130968578 onward fill 2 to 126.
     */
    public static int[] attrsE = { 16842839, 16842926, 2130968578, 2130968579, 2130968580, 2130968581, 2130968582,
            2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968592,
            2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601,
            2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968610,
            2130968614, 2130968616, 2130968617, 2130968618, 2130968619, 2130968636, 2130968690, 2130968709, 2130968710,
            2130968711, 2130968712, 2130968713, 2130968722, 2130968723, 2130968749, 2130968760, 2130968815, 2130968816,
            2130968817, 2130968819, 2130968820, 2130968821, 2130968822, 2130968847, 2130968849, 2130968871, 2130968902,
            2130968947, 2130968948, 2130968949, 2130968953, 2130968958, 2130968975, 2130968976, 2130968979, 2130968980,
            2130968981, 2130969114, 2130969132, 2130969268, 2130969269, 2130969270, 2130969271, 2130969274, 2130969275,
            2130969276, 2130969277, 2130969278, 2130969279, 2130969280, 2130969281, 2130969282, 2130969437, 2130969438,
            2130969439, 2130969459, 2130969461, 2130969475, 2130969477, 2130969478, 2130969479, 2130969504, 2130969505,
            2130969506, 2130969507, 2130969550, 2130969551, 2130969599, 2130969657, 2130969659, 2130969660, 2130969661,
            2130969663, 2130969664, 2130969665, 2130969666, 2130969677, 2130969678, 2130969741, 2130969742, 2130969744,
            2130969745, 2130969781, 2130969795, 2130969796, 2130969797, 2130969798, 2130969799, 2130969800, 2130969801,
            2130969802, 2130969803, 2130969804 };
    public static int[] attrsF = { 2130968645, 2130968655, 2130968656, 2130968657, 2130968658, 2130968659, 2130968661,
            2130968662, 2130968663, 2130968664, 2130968665, 2130968666, 2130968667, 2130968668, 2130968669, 2130969116,
            2130969117, 2130969339, 2130969417, 2130969419, 2130969779, 2130969780 };
    public static int[] attrsc0 = { 16843065, 2130969105, 2130969139, 2130969351, 2130969524, 2130969526, 2130969753,
            2130969756, 2130969761 };
    public static int[] attrsl0 = { 2130968615, 2130968653, 2130968982, 2130969028, 2130969029, 2130969030, 2130969031,
            2130969032, 2130969033, 2130969034, 2130969109, 2130969347, 2130969410, 2130969430, 2130969432, 2130969433,
            2130969489 };
    public static int[] attrsm0 = { 16843072, 2130968877, 2130969154 };
    /**
     * 24 elements. Positions 14 to 20 hold the same seven values, in the same order, as attrsM2 at
     * 0 to 6. A position in attrsM2 plus 14 gives the matching position here: attrsM2[3] =
     * 2130969430 equals attrsn0[17].
     */
    public static int[] attrsn0 = { 16843039, 16843040, 16843840, 2130968653, 2130968676, 2130968677, 2130968678,
            2130968679, 2130968680, 2130968682, 2130968683, 2130968684, 2130968685, 2130969094, 2130969288, 2130969289,
            2130969290, 2130969430, 2130969432, 2130969433, 2130969436, 2130969511, 2130969519, 2130969523 };
    /**
     * One element, so only position 0 is valid.
     */
    public static int[] attrsL0 = { 2130968620 };
    public static int[] attrsM0 = { 2130969474, 2130969522 };
    public static int[] attrsN0 = { 16843071, 16843072, 2130968726, 2130968727, 2130968728, 2130968730, 2130968731,
            2130968732, 2130968893, 2130968894, 2130968896, 2130968897, 2130968899 };
    public static int[] attrsO0 = { 16843016, 2130968746, 2130968747, 2130968748 };
    public static int[] attrsP0 = { 16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968752,
            2130968753, 2130968757, 2130968758, 2130968761, 2130968762, 2130968763, 2130968765, 2130968766, 2130968767,
            2130968768, 2130968769, 2130968770, 2130968771, 2130968776, 2130968777, 2130968778, 2130968780, 2130968795,
            2130968796, 2130968797, 2130968798, 2130968799, 2130968800, 2130968801, 2130968998, 2130969106, 2130969120,
            2130969124, 2130969491, 2130969511, 2130969519, 2130969528, 2130969679, 2130969694 };
    public static int[] attrsF1 = { 2130968751, 2130968772, 2130968773, 2130968774, 2130969508, 2130969540, 2130969541 };
    public static int[] attrsG1 = { 2130969140, 2130969142, 2130969143 };
    public static int[] attrsK1 = { 2130968791, 2130968794 };
    public static int[] attrsN1 = { 2130968792, 2130969319, 2130969509 };
    public static int[] attrsR1 = { 2130968806, 2130968807, 2130968808, 2130968900, 2130969012, 2130969013, 2130969014,
            2130969015, 2130969016, 2130969017, 2130969018, 2130969019, 2130969027, 2130969089, 2130969342, 2130969498,
            2130969500, 2130969579, 2130969724, 2130969726, 2130969727, 2130969734, 2130969737, 2130969740 };
    public static int[] attrsS1 = { 2130969195, 2130969196 };
    public static int[] attrsT1 = { 16843173, 16843551, 16844359, 2130968621, 2130969182 };
    public static int[] attrsU1 = { 16843015, 2130968714, 2130968724, 2130968725 };
    public static int[] attrsV1 = { 16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001,
            16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555,
            16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968624,
            2130968627, 2130968671, 2130968672, 2130968673, 2130968745, 2130968882, 2130968883, 2130968962, 2130969058,
            2130969059, 2130969060, 2130969061, 2130969062, 2130969063, 2130969064, 2130969065, 2130969066, 2130969067,
            2130969068, 2130969069, 2130969070, 2130969072, 2130969073, 2130969074, 2130969075, 2130969076, 2130969096,
            2130969197, 2130969198, 2130969199, 2130969200, 2130969201, 2130969202, 2130969203, 2130969204, 2130969205,
            2130969206, 2130969207, 2130969208, 2130969209, 2130969210, 2130969211, 2130969212, 2130969213, 2130969214,
            2130969215, 2130969216, 2130969217, 2130969218, 2130969219, 2130969220, 2130969221, 2130969222, 2130969223,
            2130969224, 2130969225, 2130969226, 2130969227, 2130969228, 2130969229, 2130969230, 2130969231, 2130969232,
            2130969233, 2130969234, 2130969235, 2130969236, 2130969237, 2130969238, 2130969239, 2130969240, 2130969241,
            2130969242, 2130969244, 2130969245, 2130969246, 2130969247, 2130969248, 2130969249, 2130969250, 2130969251,
            2130969252, 2130969255, 2130969260, 2130969401, 2130969402, 2130969445, 2130969452, 2130969457, 2130969469,
            2130969470, 2130969471, 2130969764, 2130969766, 2130969768, 2130969786 };
    public static int[] attrsW1 = { 16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996,
            16842997, 16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072,
            16843699, 16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968671, 2130968672, 2130968673,
            2130968745, 2130968784, 2130968785, 2130968786, 2130968787, 2130968788, 2130968879, 2130968882, 2130968883,
            2130969058, 2130969059, 2130969060, 2130969061, 2130969062, 2130969063, 2130969064, 2130969065, 2130969066,
            2130969067, 2130969068, 2130969069, 2130969070, 2130969072, 2130969073, 2130969074, 2130969075, 2130969076,
            2130969096, 2130969189, 2130969197, 2130969198, 2130969199, 2130969200, 2130969201, 2130969202, 2130969203,
            2130969204, 2130969205, 2130969206, 2130969207, 2130969208, 2130969209, 2130969210, 2130969211, 2130969212,
            2130969213, 2130969214, 2130969215, 2130969216, 2130969217, 2130969218, 2130969219, 2130969220, 2130969221,
            2130969222, 2130969223, 2130969224, 2130969225, 2130969226, 2130969227, 2130969228, 2130969229, 2130969230,
            2130969231, 2130969232, 2130969233, 2130969234, 2130969235, 2130969236, 2130969237, 2130969238, 2130969239,
            2130969240, 2130969241, 2130969242, 2130969244, 2130969245, 2130969246, 2130969247, 2130969248, 2130969249,
            2130969250, 2130969251, 2130969252, 2130969255, 2130969256, 2130969260 };
    public static int[] attrsX1 = { 2130968885, 2130969456 };
    public static int[] attrsY1 = { 16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001,
            16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553,
            16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770,
            16843840, 2130968624, 2130968627, 2130968671, 2130968672, 2130968673, 2130968745, 2130968878, 2130968882,
            2130968883, 2130968946, 2130968962, 2130969058, 2130969059, 2130969060, 2130969061, 2130969062, 2130969063,
            2130969064, 2130969065, 2130969066, 2130969067, 2130969068, 2130969069, 2130969070, 2130969072, 2130969073,
            2130969074, 2130969075, 2130969076, 2130969096, 2130969197, 2130969198, 2130969199, 2130969200, 2130969201,
            2130969202, 2130969203, 2130969204, 2130969205, 2130969206, 2130969207, 2130969208, 2130969209, 2130969210,
            2130969211, 2130969212, 2130969213, 2130969214, 2130969216, 2130969217, 2130969218, 2130969219, 2130969220,
            2130969221, 2130969222, 2130969223, 2130969224, 2130969225, 2130969226, 2130969227, 2130969228, 2130969229,
            2130969230, 2130969231, 2130969232, 2130969233, 2130969234, 2130969235, 2130969236, 2130969237, 2130969239,
            2130969240, 2130969241, 2130969242, 2130969244, 2130969245, 2130969246, 2130969247, 2130969248, 2130969249,
            2130969250, 2130969251, 2130969252, 2130969255, 2130969260, 2130969401, 2130969402, 2130969445, 2130969452,
            2130969457, 2130969471, 2130969766, 2130969768 };
    public static int[] attrsZ1 = { 2130969181, 2130969577 };
    public static int[] attrsa2 = { 16842931, 2130969192, 2130969193, 2130969194, 2130969243, 2130969253, 2130969254 };
    public static int[] attrsb2 = { 2130968634, 2130968925, 2130968926, 2130968927, 2130968928, 2130968929, 2130968930,
            2130968932, 2130968933, 2130968934, 2130969349 };
    public static int[] attrsc2 = { 2130968632, 2130968633, 2130968670, 2130968814, 2130968967, 2130969093, 2130969549,
            2130969700 };
    public static int[] attrsd2 = { 2130968982 };
    public static int[] attrse2 = { 2130968805, 2130968982, 2130969020, 2130969021, 2130969106, 2130969528,
            2130969532 };
    public static int[] attrsf2 = { 2130968674, 2130968675 };
    public static int[] attrsi2 = { 16842766, 2130968653, 2130968654, 2130968689, 2130968982, 2130968998, 2130969035,
            2130969036, 2130969106, 2130969118, 2130969341, 2130969466, 2130969491, 2130969511, 2130969519, 2130969528,
            2130969775 };
    /**
     * One element, equal to the first element of attrsf2. Position 0 reads the same value in both.
     */
    public static int[] attrsy2 = { 2130968674 };
    public static int[] attrsA2 = { 2130969171, 2130969266 };
    public static int[] attrsB2 = { 2130969079, 2130969080, 2130969081, 2130969082, 2130969083, 2130969084,
            2130969085 };
    public static int[] attrsC2 = { 16844082, 16844083, 16844095, 16844143, 16844144, 2130969077, 2130969086,
            2130969087, 2130969088, 2130969773 };
    public static int[] attrsD2 = { 16843017, 16843264, 2130969091 };
    /**
     * attrsI2 has this array's first and last values without its middle one. So 16842961 is at 2
     * here but at 1 in attrsI2, and reading position 2 of attrsI2 throws.
     */
    public static int[] attrsH2 = { 16842755, 16842960, 16842961 };
    public static int[] attrsI2 = { 16842755, 16842961 };
    public static int[] attrsJ2 = { 16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275,
            16844048, 16844049, 16844050, 16844051 };
    public static int[] attrsK2 = { 16843173, 16844052 };
    public static int[] attrsL2 = { 2130968623, 2130968686, 2130968708, 2130968901, 2130968922, 2130969133,
            2130969134, 2130969135, 2130969136, 2130969428, 2130969493, 2130969494, 2130969495, 2130969788 };
    /**
     * Seven elements, all found again at positions 14 to 20 of attrsn0, as traced there.
     */
    public static int[] attrsM2 = { 2130969288, 2130969289, 2130969290, 2130969430, 2130969432, 2130969433,
            2130969436 };
    public static int[] attrsN2 = { 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558,
            16843559, 16843560, 16843770, 16843840, 2130968924, 2130969092, 2130969401, 2130969403, 2130969764,
            2130969766, 2130969768 };
    /**
     * attrsO2 and attrsQ2 each have 21 elements and agree at positions 0 to 15. From 16 on they
     * differ by one place: 2130969790 is at 16 here but at 17 in attrsQ2, because attrsQ2 puts
     * 2130969789 at 16. Position 20 holds 2130969794 here and 2130969793 there.
     */
    public static int[] attrsO2 = { 16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560,
            16843770, 16843840, 2130968924, 2130969092, 2130969401, 2130969403, 2130969766, 2130969768, 2130969790,
            2130969791, 2130969792, 2130969793, 2130969794 };
    public static int[] attrsP2 = { 2130968924, 2130968962, 2130969092, 2130969179, 2130969403, 2130969445,
            2130969447, 2130969448, 2130969449, 2130969450, 2130969542, 2130969766 };
    public static int[] attrsQ2 = { 16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560,
            16843770, 16843840, 2130968924, 2130969092, 2130969401, 2130969403, 2130969766, 2130969768, 2130969789,
            2130969790, 2130969791, 2130969792, 2130969793 };
    public static int[] attrsR2 = { 2130969092, 2130969403, 2130969404, 2130969405, 2130969420, 2130969422,
            2130969423, 2130969770, 2130969771, 2130969772, 2130969783, 2130969784, 2130969785 };
    public static int[] attrsS2 = { 16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701,
            16843702, 2130968671, 2130968672, 2130968673, 2130968745, 2130968882, 2130968883, 2130969096, 2130969197,
            2130969198, 2130969199, 2130969200, 2130969201, 2130969202, 2130969203, 2130969204, 2130969205, 2130969206,
            2130969207, 2130969208, 2130969209, 2130969210, 2130969211, 2130969212, 2130969213, 2130969214, 2130969215,
            2130969216, 2130969217, 2130969218, 2130969219, 2130969220, 2130969221, 2130969222, 2130969223, 2130969224,
            2130969225, 2130969226, 2130969227, 2130969228, 2130969229, 2130969230, 2130969232, 2130969233, 2130969234,
            2130969235, 2130969236, 2130969237, 2130969238, 2130969239, 2130969240, 2130969241, 2130969242, 2130969244,
            2130969245, 2130969246, 2130969247, 2130969248, 2130969249, 2130969250, 2130969251, 2130969252, 2130969255,
            2130969260, 2130969340, 2130969344, 2130969350, 2130969354 };
    public static int[] attrsT2 = { 16842927, 16842948, 16843046, 16843047, 16843048, 2130968951, 2130968956,
            2130969345, 2130969527 };
    public static int[] attrsU2 = { 16842931, 16842996, 16842997, 16843137 };
    public static int[] attrsV2 = { 2130969137, 2130969141 };
    public static int[] attrsY2 = { 16843436, 16843437 };
    public static int[] attrsZ2 = { 2130968646, 2130968647, 2130968648, 2130968649 };
    public static int[] attrse3 = { 2130969291, 2130969292, 2130969293, 2130969294, 2130969295, 2130969296 };
    public static int[] attrsf3 = { 16843296, 16843916, 2130969535, 2130969536, 2130969537, 2130969538 };
    public static int[] attrsm3 = { 16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968653,
            2130968654, 2130968910, 2130968982, 2130969119, 2130969121, 2130969122, 2130969123, 2130969125, 2130969126,
            2130969491, 2130969511, 2130969519, 2130969580, 2130969581, 2130969739 };
    public static int[] attrsH3 = { 16842766, 2130968750, 2130969508, 2130969541 };
    public static int[] attrsM3 = { 16843277, 2130968935, 2130968936, 2130968937, 2130968938, 2130969416,
            2130969476, 2130969805, 2130969806, 2130969807 };
    public static int[] attrsV3 = { 16843191, 16843192, 16843193, 16843194, 2130969152, 2130969164, 2130969165,
            2130969172, 2130969173, 2130969177 };
    public static int[] attrsg4 = { 16843237, 2130968729, 2130968752, 2130968754, 2130968755, 2130968756, 2130968757,
            2130969491, 2130969511, 2130969519, 2130969571, 2130969580, 2130969581 };
    public static int[] attrsh4 = { 16843015, 2130968714, 2130968716, 2130968718, 2130968719, 2130968724, 2130968744,
            2130968759, 2130968999, 2130969006, 2130969777 };
    public static int[] attrss4 = { 2130969572, 2130969573 };
    public static int[] attrst4 = { 2130968952, 2130968954, 2130968955, 2130968957, 2130969187 };
    /**
     * 2130969777 here at 1 is also the only element of attrsL6 and the last element, at 10, of
     * attrsh4. 2130968724 at 0 appears at 2 in attrsU1.
     */
    public static int[] attrsu4 = { 2130968724, 2130969777 };
    /**
     * This pair also appears inside several larger arrays, at different offsets: 21 and 22 in
     * attrsn0, and 60 and 61 in attrsI7.
     */
    public static int[] attrsx4 = { 2130969511, 2130969519 };
    public static int[] attrsA4 = { 2130969703, 2130969704, 2130969705, 2130969757, 2130969758, 2130969759 };
    /**
     * attrsB4 and attrsF4 both have three elements and differ only at position 0. Positions 1 and
     * 2 read 16844159 and 2130969265 from either array.
     */
    public static int[] attrsB4 = { 16843958, 16844159, 2130969265 };
    public static int[] attrsF4 = { 16842804, 16844159, 2130969265 };
    public static int[] attrsJ4 = { 2130968793, 2130969180 };
    public static int[] attrsK4 = { 2130969284, 2130969286, 2130969410, 2130969589, 2130969725 };
    public static int[] attrsQ4 = { 16842766, 16842960, 16843156, 16843230, 16843231, 16843232 };
    public static int[] attrsR4 = { 16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233,
            16843234, 16843235, 16843236, 16843237, 16843375, 2130968591, 2130968611, 2130968613, 2130968622,
            2130968886, 2130969125, 2130969126, 2130969418, 2130969525, 2130969747 };
    public static int[] attrsS4 = { 16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969465,
            2130969582 };
    public static int[] attrsT4 = { 2130969355, 2130969356, 2130969357, 2130969358, 2130969359, 2130969360 };
    public static int[] attrsU4 = { 2130968624, 2130968627, 2130968962, 2130969400, 2130969402, 2130969445,
            2130969469, 2130969470, 2130969471, 2130969766 };
    public static int[] attrsV4 = { 2130969421, 2130969424 };
    public static int[] attrsW4 = { 2130968630, 2130968923, 2130969189, 2130969361, 2130969401, 2130969529 };
    public static int[] attrsX4 = { 2130968939, 2130969190 };
    public static int[] attrsY4 = { 2130969631, 2130969632, 2130969633 };
    public static int[] attrsZ4 = { 16843093, 16843097, 16843173, 2130969287, 2130969511 };
    public static int[] attrsa5 = { 2130968653, 2130968982, 2130969150, 2130969151, 2130969156, 2130969157,
            2130969161, 2130969162, 2130969163, 2130969175, 2130969176, 2130969177, 2130969185, 2130969346 };
    public static int[] attrsb5 = { 2130969099, 2130969159, 2130969348, 2130969430, 2130969436 };
    public static int[] attrsc5 = { 16842931, 16842964, 16842973, 16843039, 2130968692, 2130968954, 2130968955,
            2130968973, 2130968982, 2130969099, 2130969151, 2130969153, 2130969155, 2130969156, 2130969157, 2130969158,
            2130969163, 2130969164, 2130969165, 2130969166, 2130969167, 2130969168, 2130969169, 2130969170, 2130969174,
            2130969177, 2130969178, 2130969346, 2130969511, 2130969519, 2130969583, 2130969584, 2130969585, 2130969586,
            2130969748 };
    public static int[] attrsK5 = { 2130968790, 2130969630 };
    public static int[] attrsL5 = { 2130968635, 2130968959, 2130968960, 2130968961, 2130969264, 2130969336,
            2130969343, 2130969406, 2130969414, 2130969426, 2130969492, 2130969553, 2130969554, 2130969555, 2130969556,
            2130969557, 2130969749, 2130969750, 2130969751 };
    public static int[] attrsM5 = { 16843126, 16843465, 2130969427 };
    public static int[] attrsN5 = { 2130969568 };
    public static int[] attrsO5 = { 16842972, 16843551, 2130969231, 2130969401, 2130969786 };
    public static int[] attrsP5 = { 2130969319 };
    public static int[] attrsR5 = { 2130969352, 2130969778 };
    public static int[] attrsS5 = { 2130969429, 2130969435 };
    public static int[] attrsT5 = { 16842948, 16842987, 16842993, 2130969037, 2130969038, 2130969039, 2130969040,
            2130969041, 2130969191, 2130969490, 2130969548, 2130969559 };
    public static int[] attrsU5 = { 2130969145 };
    public static int[] attrsW5 = { 2130968681 };
    public static int[] attrsY5 = { 16842804, 16843087, 16843088, 2130968940, 2130968942, 2130968982, 2130969090,
            2130969107, 2130969410, 2130969580, 2130969581, 2130969723 };
    public static int[] attrsZ5 = { 16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130968625,
            2130968626, 2130968637, 2130968795, 2130968876, 2130968941, 2130969095, 2130969099, 2130969107, 2130969127,
            2130969188, 2130969472, 2130969473, 2130969501, 2130969502, 2130969503, 2130969587, 2130969596, 2130969776,
            2130969787 };
    public static int[] attrsa6 = { 2130968905, 2130968906, 2130968907, 2130968908, 2130968909, 2130968911,
            2130968912, 2130968913, 2130968914, 2130968915 };
    public static int[] attrsl6 = { 2130968893, 2130968894, 2130968895, 2130968896, 2130968897, 2130968898,
            2130968899, 2130969511, 2130969519, 2130969580, 2130969581 };
    /**
     * Its first five values match the first five of attrsn0 in order, so positions 0 to 4 read the
     * same numbers from either. From position 5 on the two diverge.
     */
    public static int[] attrsm6 = { 16843039, 16843040, 16843840, 2130968653, 2130968676, 2130968904, 2130969511,
            2130969519 };
    public static int[] attrss6 = { 16842766, 16842788, 16843078, 16843486, 16843487, 2130969097, 2130969098,
            2130969183, 2130969184, 2130969353, 2130969701, 2130969702, 2130969706, 2130969707, 2130969708, 2130969712,
            2130969713, 2130969714, 2130969718, 2130969719, 2130969720, 2130969753, 2130969754, 2130969755, 2130969760 };
    public static int[] attrst6 = { 2130969544, 2130969545, 2130969546 };
    public static int[] attrsu6 = { 16843039, 2130968612, 2130968628, 2130968650, 2130968653, 2130968654, 2130968982,
            2130969337, 2130969511, 2130969519 };
    public static int[] attrsF6 = { 16842930, 16843126, 16843131, 16843362, 2130969460 };
    public static int[] attrsG6 = { 16842960, 2130968884 };
    /**
     * Same contents as attrsh, in a separate array object.
     */
    public static int[] attrsH6 = { 16843036, 16843156, 16843157, 16843158, 16843532, 16843533 };
    /**
     * One element, equal to the last of attrsi and the first of attrsj.
     */
    public static int[] attrsI6 = { 16843161 };
    public static int[] attrsJ6 = { 2130968943 };
    public static int[] attrsK6 = { 16843044, 16843045, 16843074, 2130969530, 2130969552, 2130969597, 2130969598,
            2130969600, 2130969709, 2130969710, 2130969711, 2130969752, 2130969762, 2130969763 };
    /**
     * One element, equal to position 1 of attrsu4.
     */
    public static int[] attrsL6 = { 2130969777 };
    public static int[] attrsM6 = { 16842754, 16842994, 16843087 };
    public static int[] attrsQ6 = { 2130969601, 2130969602, 2130969603, 2130969604, 2130969605, 2130969606,
            2130969607, 2130969608, 2130969609, 2130969610, 2130969611, 2130969612, 2130969613, 2130969614, 2130969615,
            2130969616, 2130969617, 2130969618, 2130969619, 2130969620, 2130969621, 2130969622, 2130969624, 2130969625,
            2130969627, 2130969628, 2130969629 };
    public static int[] attrss7 = { 16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106,
            16843107, 16843108, 16843692, 16844165, 2130969078, 2130969087, 2130969634, 2130969689 };
    public static int[] attrsG7 = { 2130969684 };
    public static int[] attrsI7 = { 16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968697,
            2130968698, 2130968699, 2130968700, 2130968701, 2130968702, 2130968703, 2130968704, 2130968705, 2130968706,
            2130968707, 2130968916, 2130968917, 2130968918, 2130968919, 2130968920, 2130968921, 2130968988, 2130968989,
            2130968990, 2130968991, 2130968992, 2130968993, 2130968994, 2130968995, 2130969000, 2130969001, 2130969002,
            2130969003, 2130969004, 2130969005, 2130969007, 2130969008, 2130969011, 2130969101, 2130969102, 2130969103,
            2130969104, 2130969110, 2130969111, 2130969112, 2130969113, 2130969440, 2130969441, 2130969442, 2130969443,
            2130969444, 2130969453, 2130969454, 2130969455, 2130969462, 2130969463, 2130969464, 2130969511, 2130969519,
            2130969561, 2130969562, 2130969563, 2130969564, 2130969565, 2130969566, 2130969567, 2130969593, 2130969594,
            2130969595 };
    public static int[] attrsb9 = { 16842804, 2130968996, 2130968997 };
    public static int[] attrsf9 = { 16842927, 16843072, 2130968715, 2130968803, 2130968804, 2130968887, 2130968888,
            2130968889, 2130968890, 2130968891, 2130968892, 2130969283, 2130969285, 2130969338, 2130969346, 2130969408,
            2130969409, 2130969460, 2130969588, 2130969590, 2130969591, 2130969724, 2130969728, 2130969729, 2130969730,
            2130969731, 2130969732, 2130969733, 2130969735, 2130969736 };
    public static int[] attrsg9 = { 16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087,
            2130968653 };
    public static int[] attrsh9 = { 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
            16843560, 16843770, 16843840, 2130969764 };
    public static int[] attrsi9 = { 16842960, 2130968643, 2130968880, 2130968881, 2130968977, 2130969190, 2130969398,
            2130969445, 2130969560, 2130969765, 2130969767 };
    public static int[] attrsj9 = { 2130968884, 2130969485, 2130969486, 2130969487, 2130969488 };
    public static int[] attrsk9 = { 16842752, 16842970, 2130969431, 2130969434, 2130969699 };
    public static int[] attrsl9 = { 16842964, 2130968653, 2130968654 };
    /**
     * One element; 16842948 is also at position 0 of attrsV1, attrsW1, attrsY1 and attrsS2.
     */
    public static int[] attrsm9 = { 16842948 };
    /**
     * Three elements in rising order, positions 0 to 2. Like every array here it is created once
     * during class initialization.
     */
    public static int[] attrsn9 = { 16842960, 16842994, 16842995 };
}
