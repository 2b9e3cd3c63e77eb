#!/usr/bin/perl
# Writes one R.java per library package that has a non-empty R.txt, holding only that library's symbols
# with the final ids of the app's R.txt.
use strict; use warnings;
my ($appr, $gen, $apppkg, $aardir) = @ARGV;
my %val;
open my $fh, '<', $appr or die "$appr: $!";
while (<$fh>) { chomp; my ($t, $type, $name, $v) = split / /, $_, 4; $val{"$type $name"} = [$t, $v]; }
close $fh;
my %done = ($apppkg => 1);
for my $d (glob "$aardir/*") {
  next unless -s "$d/R.txt" && -f "$d/AndroidManifest.xml";
  open my $m, '<', "$d/AndroidManifest.xml" or next; local $/; my $man = <$m>; close $m;
  my ($pkg) = $man =~ /package="([^"]+)"/ or next;
  next if $done{$pkg}++;
  open my $r, '<', "$d/R.txt" or next; local $/ = "\n";
  my %types; my %seen;
  while (<$r>) {
    chomp; my ($t, $type, $name) = split / /, $_, 4;
    next unless defined $name && $val{"$type $name"} && !$seen{"$type $name"}++;
    my ($at, $v) = @{$val{"$type $name"}};
    push @{$types{$type}}, "    public static final $at $name = $v;\n" if $at eq $t;
  }
  close $r;
  (my $dir = "$gen/$pkg") =~ s/\./\//g;
  system('mkdir', '-p', $dir);
  open my $o, '>', "$dir/R.java" or die;
  print $o "package $pkg;\n\npublic final class R {\n";
  for my $type (sort keys %types) { print $o "  public static final class $type {\n", @{$types{$type}}, "  }\n"; }
  print $o "}\n";
  close $o;
}
