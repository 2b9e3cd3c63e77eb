#!/usr/bin/perl
# Patches an AAR's res/ for aapt1 and an older framework: drops folders qualified above the framework's API,
# rewrites <id name=".."/> as an id item, and drops attributes and style items of android: attrs the framework lacks.
use strict; use warnings;
my ($res, $api, $fwattrs) = @ARGV;
my %fw;
open my $f, '<', $fwattrs or die; while (<$f>) { chomp; $fw{$_} = 1; } close $f;
opendir my $dh, $res or die;
for my $dir (readdir $dh) {
  next if $dir =~ /^\./;
  if ($dir =~ /-v(\d+)(-|$)/ && $1 > $api) { system('rm', '-rf', "$res/$dir"); next; }
  for my $file (glob "$res/$dir/*.xml") {
    open my $in, '<', $file or die; local $/; my $x = <$in>; close $in;
    my $o = $x;
    $x =~ s/<attr (format="[^"]*") name="android:(\w+)"/<attr name="android:$2"/g;
    $x =~ s/<id name="([^"]+)"\s*\/>/<item type="id" name="$1"\/>/g;
    $x =~ s/<item name="android:(\w+)"[^>]*>.*?<\/item>\s*/$fw{$1} ? $& : ''/gse;
    $x =~ s/<attr name="android:(\w+)"\s*\/>/$fw{$1} ? $& : "<attr name=\"android_$1\" format=\"reference|color|dimension|integer|boolean|float|string\"\/>"/ge;
    $x =~ s/\s+android:(\w+)="[^"]*"/($fw{$1} || $1 eq 'name') ? $& : ''/ge if $dir !~ /^values/;
    if ($x ne $o) { open my $out, '>', $file or die; print $out $x; close $out; }
  }
}
