/*
 * Writes zero values into static fields of TunerConstants, so any code reading them afterwards
 * sees the reset state. Array fields get the string "0" in element 0 only. Sixteen plain fields
 * receive the number 0 instead. The assignments run in a fixed order with no checks, which matters
 * only if one of them fails partway.
 */
package com.pellefen.tunerview;

/**
 * Has no fields; every call acts on TunerConstants directly, so any instance gives the same
 * result.
 */
class DefaultsResetter {
   
   /**
    * Resets the stored values to zero.
    */
   void resetDefaults() {

      // Each array indexed here must be non-null and hold at least one element. Otherwise the line
      // throws NullPointerException or ArrayIndexOutOfBoundsException, which leaves the fields
      // before it already reset and every field after it untouched. The value written is the
      // string "0", so Integer.parseInt on a reset slot yields 0.
      TunerConstants.D[0] ="0";
      TunerConstants.E[0] ="0";
      TunerConstants.F[0] ="0";
      TunerConstants.G[0] ="0";
      TunerConstants.H[0] ="0";
      TunerConstants.I[0] ="0";
      TunerConstants.J[0] ="0";   
      TunerConstants.K[0] ="0";
      TunerConstants.L[0] ="0";
      TunerConstants.M[0] ="0";
      TunerConstants.N[0] ="0";
      TunerConstants.O[0] ="0";
      TunerConstants.P[0] ="0";
      TunerConstants.Q[0] ="0";
      TunerConstants.R[0] ="0";
      TunerConstants.S[0] ="0";
      TunerConstants.T[0] ="0";
      TunerConstants.U[0] ="0";
      TunerConstants.V[0] ="0";
      TunerConstants.W[0] ="0";   
      TunerConstants.X[0] ="0";   
      TunerConstants.Y[0] ="0";   
      TunerConstants.Z[0] ="0";   
      TunerConstants.a0[0] ="0";   
      TunerConstants.b0[0] ="0";   
      TunerConstants.c0[0] ="0";   
      TunerConstants.d0[0] ="0";   
      TunerConstants.e0[0] ="0";   
      TunerConstants.f0[0] ="0";   
      TunerConstants.g0[0] ="0";   
      TunerConstants.h0[0] ="0";   
      TunerConstants.i0[0] ="0";   
      TunerConstants.j0[0] ="0";
      TunerConstants.k0[0] ="0";   
      TunerConstants.l0[0] ="0";   
      TunerConstants.m0[0] ="0";   
      TunerConstants.n0[0] ="0";   
      TunerConstants.o0[0] ="0";   
      TunerConstants.p0[0] ="0";   
      TunerConstants.q0[0] ="0";   
      TunerConstants.r0[0] ="0";   
      TunerConstants.s0[0] ="0";   
      TunerConstants.t0[0] ="0";   
      TunerConstants.u0[0] ="0";   
      TunerConstants.v0[0] ="0";   
      TunerConstants.w0[0] ="0";   
      TunerConstants.x0[0] ="0";
      TunerConstants.y0[0] ="0";
      TunerConstants.z0[0] ="0";
      TunerConstants.A0[0] ="0";   
      TunerConstants.B0[0] ="0";   
      TunerConstants.C0[0] ="0";   
      TunerConstants.D0[0] ="0"; 
      TunerConstants.E0[0] ="0";   
      TunerConstants.F0[0] ="0";   
      TunerConstants.G0[0] ="0";   
      TunerConstants.H0[0] ="0";   
      TunerConstants.I0[0] ="0";   
      TunerConstants.J0[0] ="0";
      TunerConstants.K0[0] ="0";   
      TunerConstants.L0[0] ="0";   
      TunerConstants.M0[0] ="0";   
      TunerConstants.N0[0] ="0";   
      TunerConstants.O0[0] ="0";   
      TunerConstants.P0[0] ="0";   
      TunerConstants.Q0[0] ="0";   
      TunerConstants.Y0[0] ="0";
      TunerConstants.Z0[0] ="0";
      TunerConstants.a1[0] ="0";
      TunerConstants.b1[0] ="0";
      TunerConstants.c1[0] ="0";
      TunerConstants.d1[0] ="0";
      TunerConstants.e1[0] ="0";
      TunerConstants.f1[0] ="0";
      // These fields take the literal 0 rather than the string "0", so the field itself is
      // overwritten, not an array element, and no length or null precondition applies.
      TunerConstants.h1 = 0;
      TunerConstants.i1 = 0;
      TunerConstants.j1 = 0;
      TunerConstants.k1 = 0;
      TunerConstants.l1 = 0;
      TunerConstants.m1 = 0;
      TunerConstants.n1 = 0;
      TunerConstants.o1 = 0;

      // The same rule as the first run applies: element 0 of each array becomes "0" and any
      // further elements keep their old contents, so code reading past index 0 still sees earlier
      // values after a reset.
      TunerConstants.p1[0] ="0";
      TunerConstants.q1[0] ="0";
      TunerConstants.r1[0] ="0";
      TunerConstants.s1[0] ="0";
      TunerConstants.t1[0] ="0";
      TunerConstants.u1[0] ="0";
      TunerConstants.v1[0] ="0";
      TunerConstants.w1[0] ="0";
      TunerConstants.x1[0] ="0";
      TunerConstants.y1[0] ="0";
      TunerConstants.z1[0] ="0";
      TunerConstants.A1[0] ="0";
      TunerConstants.B1[0] ="0";
      TunerConstants.C1[0] ="0";
      TunerConstants.D1[0] ="0";
      TunerConstants.E1[0] ="0";
      TunerConstants.F1[0] ="0";
      TunerConstants.G1[0] ="0";
      TunerConstants.H1[0] ="0";   
      TunerConstants.I1[0] ="0";   
      TunerConstants.J1[0] ="0";   
      TunerConstants.K1[0] ="0";   
      TunerConstants.L1[0] ="0";
      TunerConstants.M1[0] ="0";
      TunerConstants.N1[0] ="0";
      TunerConstants.O1[0] ="0";
      TunerConstants.P1[0] ="0";
      TunerConstants.Q1[0] ="0";
      TunerConstants.R1[0] ="0";
      TunerConstants.S1[0] ="0";
      TunerConstants.T1[0] ="0";   
      TunerConstants.U1[0] ="0";   
      TunerConstants.V1[0] ="0";   
      TunerConstants.W1[0] ="0";   
      TunerConstants.X1[0] ="0";  
      TunerConstants.Y1[0] ="0";  
      TunerConstants.Z1[0] ="0";  
      TunerConstants.a2[0] ="0";   
      TunerConstants.b2[0] ="0";   
      TunerConstants.c2[0] ="0";   
      TunerConstants.d2[0] ="0";   
      TunerConstants.e2[0] ="0";   
      TunerConstants.f2[0] ="0";   
      TunerConstants.g2[0] ="0";   
      TunerConstants.h2[0] ="0";   
      TunerConstants.i2[0] ="0";   
      TunerConstants.j2[0] ="0";
      TunerConstants.k2[0] ="0";   
      TunerConstants.l2[0] ="0";   
      TunerConstants.m2[0] ="0";   
      TunerConstants.n2[0] ="0";   
      TunerConstants.o2[0] ="0";   
      TunerConstants.p2[0] ="0";   
      TunerConstants.q2[0] ="0";   
      TunerConstants.r2[0] ="0";   
      TunerConstants.s2[0] ="0";   
      TunerConstants.t2[0] ="0";   
      TunerConstants.u2[0] ="0";   
      TunerConstants.v2[0] ="0";   
      TunerConstants.w2[0] ="0";   
      TunerConstants.x2[0] ="0";
      TunerConstants.y2[0] ="0";
      TunerConstants.z2[0] ="0";
      TunerConstants.A2[0] ="0";   
      TunerConstants.B2[0] ="0";   
      TunerConstants.C2[0] ="0";   
      TunerConstants.D2[0] ="0"; 
      TunerConstants.E2[0] ="0";   
      TunerConstants.F2[0] ="0";   
      // Plain fields and one array slot are mixed here. O8 through S8 and U8 through W8 take the
      // number 0, while T8 is an array whose first element takes "0".
      TunerConstants.O8 = 0;   
      TunerConstants.P8 = 0;   
      TunerConstants.Q8 = 0;   
      TunerConstants.R8 = 0;   
      TunerConstants.S8 = 0;
      TunerConstants.T8[0] ="0";
      TunerConstants.U8 = 0;
      TunerConstants.V8 = 0;
      TunerConstants.W8 = 0;
   }
}
