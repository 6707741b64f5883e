package app.styleids;

public final class StyleableIds {
    public static final int constantA0;
    public static final int constantA1;
    public static final int constantA2;
    public static final int constantA4;
    public static final int constantA5;
    public static final int constantA6;
    public static final int constantB0;
    public static final int constantB1;
    public static final int constantB2;
    public static final int constantB3;
    public static final int constantB4;
    public static final int constantB5;
    public static final int constantB6;
    public static final int constantC0;
    public static final int constantC2;
    public static final int constantC3;
    public static final int constantC4;
    public static final int constantC5;
    public static final int constantC6;
    public static final int constantD0;
    public static final int constantD1;
    public static final int constantD2;
    public static final int constantD4;
    public static final int constantD5;
    public static final int constantE0;
    public static final int constantE1;
    public static final int constantE2;
    public static final int constantE3;
    public static final int constantE5;
    public static final int constantE6;
    public static final int constantF0;
    public static final int constantF1;
    public static final int constantF2;
    public static final int constantF3;
    public static final int constantF5;
    public static final int constantF6;
    public static final int constantG0;
    public static final int constantG1;
    public static final int constantG2;
    public static final int constantG3;
    public static final int constantG5;
    public static final int constantG6;
    public static final int constantH0;
    public static final int constantH1;
    public static final int constantH2;
    public static final int constantH5;
    public static final int constantI;
    public static final int constantI0;
    public static final int constantI1;
    public static final int constantI2;
    public static final int constantI3;
    public static final int constantI4;
    public static final int constantI5;
    public static final int constantJ;
    public static final int constantJ0;
    public static final int constantJ1;
    public static final int constantJ2;
    public static final int constantJ3;
    public static final int constantJ4;
    public static final int constantJ5;
    public static final int constantK;
    public static final int constantK0;
    public static final int constantK1;
    public static final int constantK2;
    public static final int constantK3;
    public static final int constantK4;
    public static final int constantK5;
    public static final int constantL;
    public static final int constantL0;
    public static final int constantL1;
    public static final int constantL2;
    public static final int constantL4;
    public static final int constantL5;
    public static final int constantM;
    public static final int constantM0;
    public static final int constantM1;
    public static final int constantM2;
    public static final int constantM4;
    public static final int constantM5;
    public static final int constantN;
    public static final int constantN0;
    public static final int constantN1;
    public static final int constantN2;
    public static final int constantN3;
    public static final int constantN4;
    public static final int constantN5;
    public static final int constantO;
    public static final int constantO0;
    public static final int constantO1;
    public static final int constantO2;
    public static final int constantO3;
    public static final int constantO4;
    public static final int constantO5;
    public static final int constantP;
    public static final int constantP0;
    public static final int constantP1;
    public static final int constantP2;
    public static final int constantP3;
    public static final int constantP4;
    public static final int constantP5;
    public static final int constantQ;
    public static final int constantQ0;
    public static final int constantQ1;
    public static final int constantQ2;
    public static final int constantQ3;
    public static final int constantQ5;
    public static final int constantR;
    public static final int constantR0;
    public static final int constantR1;
    public static final int constantR2;
    public static final int constantR3;
    public static final int constantR5;
    public static final int constantS;
    public static final int constantS0;
    public static final int constantS2;
    public static final int constantS5;
    public static final int constantT;
    public static final int constantT0;
    public static final int constantT1;
    public static final int constantT5;
    public static final int constantU;
    public static final int constantU0;
    public static final int constantU2;
    public static final int constantU5;
    public static final int constantV;
    public static final int constantV1;
    public static final int constantV2;
    public static final int constantV5;
    public static final int constantW;
    public static final int constantW0;
    public static final int constantW1;
    public static final int constantW2;
    public static final int constantW5;
    public static final int constantX;
    public static final int constantX0;
    public static final int constantX5;
    public static final int constantY;
    public static final int constantY0;
    public static final int constantY2;
    public static final int constantY5;
    public static final int constantZ;
    public static final int constantZ0;
    public static final int constantZ2;
    public static final int constantZ5;
    public static final int constantLowerA0;
    public static final int constantLowerA1;
    public static final int constantLowerA2;
    public static final int constantLowerA3;
    public static final int constantLowerA5;
    public static final int constantLowerA6;
    public static final int constantLowerB0;
    public static final int constantLowerB1;
    public static final int constantLowerB2;
    public static final int constantLowerB3;
    public static final int constantLowerB5;
    public static final int constantLowerB6;
    public static final int constantLowerC0;
    public static final int constantLowerC1;
    public static final int constantLowerC2;
    public static final int constantLowerC3;
    public static final int constantLowerC5;
    public static final int constantLowerC6;
    public static final int constantLowerD3;
    public static final int constantLowerD5;
    public static final int constantLowerD6;
    public static final int constantLowerE3;
    public static final int constantLowerE5;
    public static final int constantLowerE6;
    public static final int constantLowerF1;
    public static final int constantLowerF3;
    public static final int constantLowerF5;
    public static final int constantLowerF6;
    public static final int constantLowerG0;
    public static final int constantLowerG1;
    public static final int constantLowerG5;
    public static final int constantLowerG6;
    public static final int constantLowerH0;
    public static final int constantLowerH3;
    public static final int constantLowerH5;
    public static final int constantLowerH6;
    public static final int constantLowerI0;
    public static final int constantLowerI1;
    public static final int constantLowerI3;
    public static final int constantLowerI5;
    public static final int constantLowerI6;
    public static final int constantLowerJ0;
    public static final int constantLowerJ1;
    public static final int constantLowerJ3;
    public static final int constantLowerJ5;
    public static final int constantLowerJ6;
    public static final int constantLowerK0;
    public static final int constantLowerK1;
    public static final int constantLowerK3;
    public static final int constantLowerK5;
    public static final int constantLowerK6;
    public static final int constantLowerL;
    public static final int constantLowerL0;
    public static final int constantLowerL3;
    public static final int constantLowerL4;
    public static final int constantLowerL5;
    public static final int constantLowerL6;
    public static final int constantLowerM;
    public static final int constantLowerM0;
    public static final int constantLowerM3;
    public static final int constantLowerM5;
    public static final int constantLowerM6;
    public static final int constantLowerN;
    public static final int constantLowerN0;
    public static final int constantLowerN3;
    public static final int constantLowerN6;
    public static final int constantLowerO;
    public static final int constantLowerO0;
    public static final int constantLowerO3;
    public static final int constantLowerO5;
    public static final int constantLowerO6;
    public static final int constantLowerP;
    public static final int constantLowerP0;
    public static final int constantLowerP3;
    public static final int constantLowerP6;
    public static final int constantLowerQ;
    public static final int constantLowerQ0;
    public static final int constantLowerQ3;
    public static final int constantLowerQ5;
    public static final int constantLowerQ6;
    public static final int constantLowerR;
    public static final int constantLowerR0;
    public static final int constantLowerR4;
    public static final int constantLowerR5;
    public static final int constantLowerR6;
    public static final int constantLowerS;
    public static final int constantLowerS0;
    public static final int constantLowerS5;
    public static final int constantLowerS6;
    public static final int constantLowerT0;
    public static final int constantLowerT3;
    public static final int constantLowerT5;
    public static final int constantLowerT6;
    public static final int constantLowerU0;
    public static final int constantLowerU3;
    public static final int constantLowerU4;
    public static final int constantLowerU5;
    public static final int constantLowerU6;
    public static final int constantLowerV;
    public static final int constantLowerV0;
    public static final int constantLowerV3;
    public static final int constantLowerV4;
    public static final int constantLowerV5;
    public static final int constantLowerV6;
    public static final int constantLowerW;
    public static final int constantLowerW0;
    public static final int constantLowerW2;
    public static final int constantLowerW4;
    public static final int constantLowerW5;
    public static final int constantLowerW6;
    public static final int constantLowerX;
    public static final int constantLowerX0;
    public static final int constantLowerX2;
    public static final int constantLowerX4;
    public static final int constantLowerX5;
    public static final int constantLowerX6;
    public static final int constantLowerY0;
    public static final int constantLowerY2;
    public static final int constantLowerY3;
    public static final int constantLowerY4;
    public static final int constantLowerY5;
    public static final int constantLowerY6;
    public static final int constantLowerZ0;
    public static final int constantLowerZ3;
    public static final int constantLowerZ4;
    public static final int constantLowerZ5;
    public static final int constantLowerZ6;
    public static final int[] idListA;
    public static final int[] idListB;
    public static final int[] idListC;
    public static final int[] idListD;
    public static final int[] idListE;
    public static final int[] idListF;
    public static final int[] idListG;
    public static final int[] idListH;
    public static final int[] idListI;
    public static final int[] idListJ;
    public static final int[] idListK;
    public static final int[] idListT;
    public static final int[] idListU;
    public static final int[] idListY;
    public static final int[] idListZ;
    public static final int[] idListUpperA;
    public static final int[] idListUpperB;
    public static final int[] idListUpperC;
    public static final int[] idListUpperD;
    public static final int[] idListUpperE;
    public static final int[] idListUpperF;
    public static final int[] idListUpperG;
    public static final int[] idListUpperH;
    public static final int[] idListLowerD0;
    public static final int[] idListLowerE0;
    public static final int[] idListLowerF0;
    public static final int[] idListV0;
    public static final int[] idListD1;
    public static final int[] idListE1;
    public static final int[] idListH1;
    public static final int[] idListL1;
    public static final int[] idListM1;
    public static final int[] idListN1;
    public static final int[] idListO1;
    public static final int[] idListP1;
    public static final int[] idListQ1;
    public static final int[] idListR1;
    public static final int[] idListS1;
    public static final int[] idListT1;
    public static final int[] idListU1;
    public static final int[] idListV1;
    public static final int[] idListW1;
    public static final int[] idListX1;
    public static final int[] idListY1;
    public static final int[] idListZ1;
    public static final int[] idListUpperC1;
    public static final int[] idListUpperS1;
    public static final int[] idListUpperU1;
    public static final int[] idListUpperX1;
    public static final int[] idListUpperY1;
    public static final int[] idListUpperZ1;
    public static final int[] idListD2;
    public static final int[] idListE2;
    public static final int[] idListF2;
    public static final int[] idListG2;
    public static final int[] idListH2;
    public static final int[] idListI2;
    public static final int[] idListJ2;
    public static final int[] idListK2;
    public static final int[] idListL2;
    public static final int[] idListM2;
    public static final int[] idListN2;
    public static final int[] idListO2;
    public static final int[] idListP2;
    public static final int[] idListQ2;
    public static final int[] idListR2;
    public static final int[] idListS2;
    public static final int[] idListT2;
    public static final int[] idListU2;
    public static final int[] idListV2;
    public static final int[] idListZ2;
    public static final int[] idListUpperT2;
    public static final int[] idListUpperX2;
    public static final int[] idListG3;
    public static final int[] idListR3;
    public static final int[] idListS3;
    public static final int[] idListW3;
    public static final int[] idListX3;
    public static final int[] idListUpperA3;
    public static final int[] idListUpperD3;
    public static final int[] idListUpperH3;
    public static final int[] idListUpperL3;
    public static final int[] idListUpperM3;
    public static final int[] idListUpperS3;
    public static final int[] idListUpperT3;
    public static final int[] idListUpperU3;
    public static final int[] idListUpperV3;
    public static final int[] idListUpperW3;
    public static final int[] idListUpperX3;
    public static final int[] idListUpperY3;
    public static final int[] idListUpperZ3;
    public static final int[] idListA4;
    public static final int[] idListB4;
    public static final int[] idListC4;
    public static final int[] idListD4;
    public static final int[] idListE4;
    public static final int[] idListF4;
    public static final int[] idListG4;
    public static final int[] idListH4;
    public static final int[] idListI4;
    public static final int[] idListJ4;
    public static final int[] idListK4;
    public static final int[] idListM4;
    public static final int[] idListN4;
    public static final int[] idListO4;
    public static final int[] idListP4;
    public static final int[] idListQ4;
    public static final int[] idListS4;
    public static final int[] idListT4;
    public static final int[] idListUpperE4;
    public static final int[] idListUpperF4;
    public static final int[] idListUpperG4;
    public static final int[] idListUpperH4;
    public static final int[] idListUpperQ4;
    public static final int[] idListUpperR4;
    public static final int[] idListUpperS4;
    public static final int[] idListUpperT4;
    public static final int[] idListUpperU4;
    public static final int[] idListUpperV4;
    public static final int[] idListUpperW4;
    public static final int[] idListUpperX4;
    public static final int[] idListUpperY4;
    public static final int[] idListUpperZ4;
    public static final int[] idListN5;
    public static final int[] idListP5;
    public static final int[] idListUpperD6;
    public static final int[] idListUpperH6;
    public static final int[] idListUpperI6;
    public static final int[] idListUpperJ6;
    public static final int[] idListUpperK6;
    public static final int[] idListUpperL6;
    public static final int[] idListUpperM6;
    public static final int[] idListUpperN6;
    public static final int[] idListUpperO6;
    public static final int[] idListUpperP6;

    static {
        constantA0 = 20;
        constantA1 = 0;
        constantA2 = 0;
        constantA4 = 6;
        constantA5 = 10;
        constantA6 = 64;
        constantB0 = 21;
        constantB1 = 1;
        constantB2 = 1;
        constantB3 = 0;
        constantB4 = 7;
        constantB5 = 11;
        constantB6 = 65;
        constantC0 = 22;
        constantC2 = 2;
        constantC3 = 1;
        constantC4 = 8;
        constantC5 = 12;
        constantC6 = 66;
        constantD0 = 23;
        constantD1 = 0;
        constantD2 = 3;
        constantD4 = 9;
        constantD5 = 13;
        constantE0 = 24;
        constantE1 = 1;
        constantE2 = 4;
        constantE3 = 0;
        constantE5 = 14;
        constantE6 = 0;
        constantF0 = 25;
        constantF1 = 2;
        constantF2 = 5;
        constantF3 = 1;
        constantF5 = 15;
        constantF6 = 1;
        constantG0 = 26;
        constantG1 = 3;
        constantG2 = 6;
        constantG3 = 2;
        constantG5 = 16;
        constantG6 = 2;
        constantH0 = 27;
        constantH1 = 4;
        constantH2 = 7;
        constantH5 = 17;
        constantI = 0;
        constantI0 = 28;
        constantI1 = 5;
        constantI2 = 8;
        constantI3 = 0;
        constantI4 = 0;
        constantI5 = 18;
        constantJ = 1;
        constantJ0 = 29;
        constantJ1 = 6;
        constantJ2 = 9;
        constantJ3 = 1;
        constantJ4 = 1;
        constantJ5 = 19;
        constantK = 2;
        constantK0 = 30;
        constantK1 = 7;
        constantK2 = 10;
        constantK3 = 2;
        constantK4 = 2;
        constantK5 = 20;
        constantL = 3;
        constantL0 = 31;
        constantL1 = 8;
        constantL2 = 11;
        constantL4 = 3;
        constantL5 = 21;
        constantM = 4;
        constantM0 = 32;
        constantM1 = 9;
        constantM2 = 12;
        constantM4 = 4;
        constantM5 = 22;
        constantN = 5;
        constantN0 = 33;
        constantN1 = 10;
        constantN2 = 13;
        constantN3 = 0;
        constantN4 = 5;
        constantN5 = 23;
        constantO = 6;
        constantO0 = 34;
        constantO1 = 11;
        constantO2 = 14;
        constantO3 = 1;
        constantO4 = 6;
        constantO5 = 24;
        constantP = 7;
        constantP0 = 35;
        constantP1 = 12;
        constantP2 = 15;
        constantP3 = 2;
        constantP4 = 7;
        constantP5 = 25;
        constantQ = 8;
        constantQ0 = 36;
        constantQ1 = 15;
        constantQ2 = 16;
        constantQ3 = 3;
        constantQ5 = 26;
        constantR = 9;
        constantR0 = 37;
        constantR1 = 16;
        constantR2 = 19;
        constantR3 = 4;
        constantR5 = 27;
        constantS = 10;
        constantS0 = 39;
        constantS2 = 20;
        constantS5 = 28;
        constantT = 11;
        constantT0 = 40;
        constantT1 = 0;
        constantT5 = 29;
        constantU = 12;
        constantU0 = 41;
        constantU2 = 0;
        constantU5 = 30;
        constantV = 13;
        constantV1 = 0;
        constantV2 = 1;
        constantV5 = 31;
        constantW = 14;
        constantW0 = 0;
        constantW1 = 1;
        constantW2 = 2;
        constantW5 = 32;
        constantX = 15;
        constantX0 = 1;
        constantX5 = 33;
        constantY = 16;
        constantY0 = 2;
        constantY2 = 1;
        constantY5 = 34;
        constantZ = 17;
        constantZ0 = 3;
        constantZ2 = 2;
        constantZ5 = 35;
        constantLowerA0 = 18;
        constantLowerA1 = 4;
        constantLowerA2 = 0;
        constantLowerA3 = 3;
        constantLowerA5 = 0;
        constantLowerA6 = 36;
        constantLowerB0 = 19;
        constantLowerB1 = 5;
        constantLowerB2 = 1;
        constantLowerB3 = 4;
        constantLowerB5 = 1;
        constantLowerB6 = 37;
        constantLowerC0 = 20;
        constantLowerC1 = 6;
        constantLowerC2 = 2;
        constantLowerC3 = 6;
        constantLowerC5 = 2;
        constantLowerC6 = 38;
        constantLowerD3 = 7;
        constantLowerD5 = 3;
        constantLowerD6 = 39;
        constantLowerE3 = 8;
        constantLowerE5 = 4;
        constantLowerE6 = 40;
        constantLowerF1 = 0;
        constantLowerF3 = 9;
        constantLowerF5 = 5;
        constantLowerF6 = 41;
        constantLowerG0 = 0;
        constantLowerG1 = 1;
        constantLowerG5 = 6;
        constantLowerG6 = 42;
        constantLowerH0 = 1;
        constantLowerH3 = 0;
        constantLowerH5 = 7;
        constantLowerH6 = 43;
        constantLowerI0 = 2;
        constantLowerI1 = 0;
        constantLowerI3 = 1;
        constantLowerI5 = 8;
        constantLowerI6 = 44;
        constantLowerJ0 = 3;
        constantLowerJ1 = 1;
        constantLowerJ3 = 2;
        constantLowerJ5 = 9;
        constantLowerJ6 = 45;
        constantLowerK0 = 4;
        constantLowerK1 = 2;
        constantLowerK3 = 3;
        constantLowerK5 = 10;
        constantLowerK6 = 46;
        constantLowerL = 0;
        constantLowerL0 = 5;
        constantLowerL3 = 4;
        constantLowerL4 = 0;
        constantLowerL5 = 12;
        constantLowerL6 = 47;
        constantLowerM = 1;
        constantLowerM0 = 6;
        constantLowerM3 = 5;
        constantLowerM5 = 14;
        constantLowerM6 = 48;
        constantLowerN = 2;
        constantLowerN0 = 7;
        constantLowerN3 = 6;
        constantLowerN6 = 49;
        constantLowerO = 3;
        constantLowerO0 = 8;
        constantLowerO3 = 7;
        constantLowerO5 = 0;
        constantLowerO6 = 50;
        constantLowerP = 4;
        constantLowerP0 = 9;
        constantLowerP3 = 8;
        constantLowerP6 = 51;
        constantLowerQ = 5;
        constantLowerQ0 = 10;
        constantLowerQ3 = 9;
        constantLowerQ5 = 0;
        constantLowerQ6 = 52;
        constantLowerR = 6;
        constantLowerR0 = 11;
        constantLowerR4 = 0;
        constantLowerR5 = 1;
        constantLowerR6 = 53;
        constantLowerS = 7;
        constantLowerS0 = 12;
        constantLowerS5 = 2;
        constantLowerS6 = 54;
        constantLowerT0 = 13;
        constantLowerT3 = 0;
        constantLowerT5 = 3;
        constantLowerT6 = 55;
        constantLowerU0 = 14;
        constantLowerU3 = 1;
        constantLowerU4 = 0;
        constantLowerU5 = 4;
        constantLowerU6 = 56;
        constantLowerV = 0;
        constantLowerV0 = 15;
        constantLowerV3 = 2;
        constantLowerV4 = 1;
        constantLowerV5 = 5;
        constantLowerV6 = 59;
        constantLowerW = 1;
        constantLowerW0 = 16;
        constantLowerW2 = 0;
        constantLowerW4 = 2;
        constantLowerW5 = 6;
        constantLowerW6 = 60;
        constantLowerX = 2;
        constantLowerX0 = 17;
        constantLowerX2 = 1;
        constantLowerX4 = 3;
        constantLowerX5 = 7;
        constantLowerX6 = 61;
        constantLowerY0 = 18;
        constantLowerY2 = 2;
        constantLowerY3 = 0;
        constantLowerY4 = 4;
        constantLowerY5 = 8;
        constantLowerY6 = 62;
        constantLowerZ0 = 19;
        constantLowerZ3 = 1;
        constantLowerZ4 = 5;
        constantLowerZ5 = 9;
        constantLowerZ6 = 63;
        idListA = new int[] {};
        idListB = new int[] {16842931};
        idListC = new int[] {16843071};
        idListD = new int[] {};
        idListE = new int[] {2130968641, 2130968648, 2130968765, 2130969023, 2130969429, 2130969554};
        idListF = new int[] {2130968942, 2130969060};
        idListG = new int[] {};
        idListH = new int[] {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
        idListI = new int[] {16842960, 16843161};
        idListJ = new int[] {16843161, 16843849, 16843850, 16843851};
        idListK = new int[] {};
        idListT = new int[] {2130969409, 2130969410, 2130969412, 2130969413};
        idListU = new int[] {2130969166, 2130969167, 2130969168};
        idListY = new int[] {16843033, 2130969400, 2130969539, 2130969540};
        idListZ = new int[] {16843074, 2130969535, 2130969536, 2130969537};
        idListUpperA = new int[] {
                16842804,
                16843117,
                16843118,
                16843119,
                16843120,
                16843666,
                16843667
        };
        idListUpperB = new int[] {};
        idListUpperC = new int[] {};
        idListUpperD = new int[] {};
        idListUpperE = new int[] {};
        idListUpperF = new int[] {};
        idListUpperG = new int[] {16843072, 2130969069};
        idListUpperH = new int[] {};
        idListLowerD0 = new int[] {2130968622};
        idListLowerE0 = new int[] {};
        idListLowerF0 = new int[] {};
        idListV0 = new int[] {
                2130968721,
                2130968741,
                2130968742,
                2130968743,
                2130969367,
                2130969387,
                2130969388
        };
        idListD1 = new int[] {2130969056, 2130969058, 2130969059};
        idListE1 = new int[] {2130968754, 2130968757};
        idListH1 = new int[] {2130968755, 2130969226, 2130969368};
        idListL1 = new int[] {};
        idListM1 = new int[] {2130969110, 2130969111};
        idListN1 = new int[] {16843173, 16843551, 16844359, 2130968623, 2130969097};
        idListO1 = new int[] {16843015, 2130968697, 2130968704, 2130968705};
        idListP1 = new int[] {};
        idListQ1 = new int[] {
                16842948,
                16842965,
                16842966,
                16842967,
                16842968,
                16842969,
                16842972,
                16843039,
                16843040,
                16843071,
                16843072,
                16843699,
                16843700,
                16843840,
                2130968659,
                2130968660,
                2130968661,
                2130968715,
                2130968819,
                2130968822,
                2130968983,
                2130968984,
                2130968985,
                2130968986,
                2130968987,
                2130968988,
                2130968989,
                2130968990,
                2130968991,
                2130968992,
                2130968993,
                2130968994,
                2130968995,
                2130968997,
                2130968998,
                2130968999,
                2130969000,
                2130969001,
                2130969104,
                2130969112,
                2130969113,
                2130969114,
                2130969115,
                2130969116,
                2130969117,
                2130969118,
                2130969119,
                2130969120,
                2130969121,
                2130969122,
                2130969123,
                2130969124,
                2130969125,
                2130969126,
                2130969127,
                2130969128,
                2130969129,
                2130969130,
                2130969131,
                2130969132,
                2130969133,
                2130969134,
                2130969135,
                2130969136,
                2130969137,
                2130969138,
                2130969139,
                2130969140,
                2130969141,
                2130969142,
                2130969143,
                2130969144,
                2130969145,
                2130969146,
                2130969147,
                2130969148,
                2130969149,
                2130969150,
                2130969151,
                2130969152,
                2130969153,
                2130969155,
                2130969156,
                2130969157,
                2130969158,
                2130969159,
                2130969160,
                2130969161,
                2130969162,
                2130969165
        };
        idListR1 = new int[] {2130968824, 2130969327};
        idListS1 = new int[] {};
        idListT1 = new int[] {2130969096, 2130969414};
        idListU1 = new int[] {
                16842931,
                2130969107,
                2130969108,
                2130969109,
                2130969154,
                2130969163,
                2130969164
        };
        idListV1 = new int[] {};
        idListW1 = new int[] {};
        idListX1 = new int[] {2130968920};
        idListY1 = new int[] {2130968768, 2130968920, 2130968953, 2130969029, 2130969379, 2130969383};
        idListZ1 = new int[] {2130968662, 2130968663};
        idListUpperC1 = new int[] {};
        idListUpperS1 = new int[] {2130968662};
        idListUpperU1 = new int[] {2130969086, 2130969173};
        idListUpperX1 = new int[] {
                2130969004,
                2130969005,
                2130969006,
                2130969007,
                2130969008,
                2130969009,
                2130969010
        };
        idListUpperY1 = new int[] {};
        idListUpperZ1 = new int[] {16843017, 16843264, 2130969015};
        idListD2 = new int[] {16842755, 16842960, 16842961};
        idListE2 = new int[] {16842755, 16842961};
        idListF2 = new int[] {};
        idListG2 = new int[] {16843173, 16844052};
        idListH2 = new int[] {};
        idListI2 = new int[] {
                2130969195,
                2130969196,
                2130969197,
                2130969301,
                2130969303,
                2130969304,
                2130969307
        };
        idListJ2 = new int[] {};
        idListK2 = new int[] {};
        idListL2 = new int[] {};
        idListM2 = new int[] {};
        idListN2 = new int[] {};
        idListO2 = new int[] {
                16842948,
                16842996,
                16842997,
                16842999,
                16843000,
                16843001,
                16843002,
                16843701,
                16843702,
                2130968659,
                2130968660,
                2130968661,
                2130968715,
                2130968822,
                2130969112,
                2130969113,
                2130969114,
                2130969115,
                2130969116,
                2130969117,
                2130969118,
                2130969119,
                2130969120,
                2130969121,
                2130969122,
                2130969123,
                2130969124,
                2130969125,
                2130969126,
                2130969127,
                2130969128,
                2130969129,
                2130969130,
                2130969131,
                2130969132,
                2130969133,
                2130969134,
                2130969135,
                2130969136,
                2130969137,
                2130969138,
                2130969139,
                2130969140,
                2130969141,
                2130969142,
                2130969144,
                2130969145,
                2130969146,
                2130969147,
                2130969148,
                2130969149,
                2130969150,
                2130969151,
                2130969152,
                2130969153,
                2130969155,
                2130969156,
                2130969157,
                2130969158,
                2130969159,
                2130969160,
                2130969161,
                2130969162,
                2130969239,
                2130969243,
                2130969247,
                2130969251
        };
        idListP2 = new int[] {};
        idListQ2 = new int[] {16842931, 16842996, 16842997, 16843137};
        idListR2 = new int[] {2130969053, 2130969057};
        idListS2 = new int[] {16843436, 16843437};
        idListT2 = new int[] {2130968643, 2130968644, 2130968645, 2130968646};
        idListU2 = new int[] {
                2130969198,
                2130969199,
                2130969200,
                2130969201,
                2130969202,
                2130969203
        };
        idListV2 = new int[] {16843296, 2130969384, 2130969385};
        idListZ2 = new int[] {};
        idListUpperT2 = new int[] {2130968720, 2130969367, 2130969388};
        idListUpperX2 = new int[] {};
        idListG3 = new int[] {};
        idListR3 = new int[] {};
        idListS3 = new int[] {2130968704, 2130968714, 2130969586};
        idListW3 = new int[] {
                2130968890,
                2130968892,
                2130968893,
                2130968895,
                2130969102
        };
        idListX3 = new int[] {2130968704, 2130969586};
        idListUpperA3 = new int[] {2130969369, 2130969372};
        idListUpperD3 = new int[] {16843958, 16844159, 2130969172};
        idListUpperH3 = new int[] {16842804, 16844159, 2130969172};
        idListUpperL3 = new int[] {2130968756, 2130969095};
        idListUpperM3 = new int[] {2130969191, 2130969193, 2130969282, 2130969426, 2130969542};
        idListUpperS3 = new int[] {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
        idListUpperT3 = new int[] {};
        idListUpperU3 = new int[] {};
        idListUpperV3 = new int[] {
                2130969252,
                2130969253,
                2130969254,
                2130969255,
                2130969256,
                2130969257
        };
        idListUpperW3 = new int[] {
                2130968626,
                2130968900,
                2130969272,
                2130969274,
                2130969316,
                2130969577
        };
        idListUpperX3 = new int[] {2130969292, 2130969295};
        idListUpperY3 = new int[] {
                2130968629,
                2130968861,
                2130969104,
                2130969258,
                2130969273,
                2130969380
        };
        idListUpperZ3 = new int[] {2130968879, 2130969105};
        idListA4 = new int[] {2130969467, 2130969468, 2130969469};
        idListB4 = new int[] {16843093, 16843097, 16843173, 2130969194, 2130969369};
        idListC4 = new int[] {};
        idListD4 = new int[] {2130969022, 2130969074, 2130969246, 2130969301, 2130969307};
        idListE4 = new int[] {};
        idListF4 = new int[] {2130968753, 2130969466};
        idListG4 = new int[] {};
        idListH4 = new int[] {16843126, 16843465, 2130969298};
        idListI4 = new int[] {2130969408};
        idListJ4 = new int[] {16842972, 16843551, 2130969143, 2130969273, 2130969592};
        idListK4 = new int[] {2130969226};
        idListM4 = new int[] {2130969249, 2130969587};
        idListN4 = new int[] {2130969300, 2130969306};
        idListO4 = new int[] {};
        idListP4 = new int[] {2130969061};
        idListQ4 = new int[] {2130968669};
        idListS4 = new int[] {};
        idListT4 = new int[] {
                2130968843,
                2130968844,
                2130968845,
                2130968846,
                2130968847,
                2130968849,
                2130968850,
                2130968851,
                2130968852,
                2130968853
        };
        idListUpperE4 = new int[] {};
        idListUpperF4 = new int[] {};
        idListUpperG4 = new int[] {2130969392, 2130969393, 2130969394};
        idListUpperH4 = new int[] {};
        idListUpperQ4 = new int[] {16842930, 16843126, 16843131, 16843362, 2130969330};
        idListUpperR4 = new int[] {16842960, 2130968823};
        idListUpperS4 = new int[] {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
        idListUpperT4 = new int[] {16843161};
        idListUpperU4 = new int[] {2130968881};
        idListUpperV4 = new int[] {};
        idListUpperW4 = new int[] {2130969586};
        idListUpperX4 = new int[] {16842754, 16842994, 16843087};
        idListUpperY4 = new int[] {
                2130969438,
                2130969439,
                2130969440,
                2130969441,
                2130969442,
                2130969443,
                2130969444,
                2130969445,
                2130969446,
                2130969447,
                2130969448,
                2130969449,
                2130969450,
                2130969451,
                2130969452,
                2130969453,
                2130969454,
                2130969455,
                2130969456,
                2130969457,
                2130969458,
                2130969459,
                2130969461,
                2130969463,
                2130969464,
                2130969465
        };
        idListUpperZ4 = new int[] {};
        idListN5 = new int[] {2130969514};
        idListP5 = new int[] {};
        idListUpperD6 = new int[] {16842804, 2130968932, 2130968933};
        idListUpperH6 = new int[] {};
        idListUpperI6 = new int[] {};
        idListUpperJ6 = new int[] {
                16843552,
                16843553,
                16843554,
                16843555,
                16843556,
                16843557,
                16843558,
                16843559,
                16843560,
                16843770,
                16843840
        };
        idListUpperK6 = new int[] {};
        idListUpperL6 = new int[] {2130968823, 2130969348, 2130969349, 2130969350, 2130969351};
        idListUpperM6 = new int[] {
                16842752,
                16842970,
                2130969302,
                2130969305,
                2130969521
        };
        idListUpperN6 = new int[] {16842964, 2130968650, 2130968651};
        idListUpperO6 = new int[] {16842948};
        idListUpperP6 = new int[] {16842960, 16842994, 16842995};
    }
}
